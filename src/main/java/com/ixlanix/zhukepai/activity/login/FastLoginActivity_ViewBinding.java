/*
 * Binds FastLoginActivity's views and click handlers with ButterKnife. The constructor looks up
 * each id, fills the activity's fields and attaches debouncing listeners that forward clicks to
 * the annotated methods, keeping each clicked view in a private field. unbind reverses this by
 * nulling the activity's fields and clearing every listener, and it may run only once. tv_protocol
 * and tv_privacy are both fields and click targets; status_view, et_phone and et_code are fields
 * only; the back, register, get-code and login views are click targets only.
 */
package com.ixlanix.zhukepai.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class FastLoginActivity_ViewBinding<T extends FastLoginActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are held only so unbind can remove their listeners; the constructor assigns
   * all six, and unbind dereferences each without a null check.
   */
  private View view2131231332;

  private View view2131231329;

  private View view2131230896;

  private View view2131231335;

  private View view2131230909;

  private View view2131231258;

  @UiThread
  public FastLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the missing field or method in that exception.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'protocol'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view2131231332 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap triggers protocol once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tv_privacy' and method 'privacy'");
    target.tv_privacy = Utils.castView(view, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "method 'toRegistered'");
    view2131231335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegistered();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_code, "method 'getCode'");
    view2131230909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fast_login, "method 'fastLogin'");
    view2131231258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fastLogin();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already released, so a repeated unbind fails loudly instead of
    // dereferencing cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.et_phone = null;
    target.et_code = null;
    target.tv_protocol = null;
    target.tv_privacy = null;

    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131231335.setOnClickListener(null);
    view2131231335 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
    view2131231258.setOnClickListener(null);
    view2131231258 = null;

    // Cleared last so the guard at the top catches any later call.
    this.target = null;
  }
}
