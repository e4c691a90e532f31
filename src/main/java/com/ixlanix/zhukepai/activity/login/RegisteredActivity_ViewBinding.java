/*
 * Wires a RegisteredActivity's views and click handlers from a root view and later releases them.
 * The constructor finds each required view under source, writes the typed ones into the activity's
 * fields and attaches debounced listeners that forward taps to the activity's methods, keeping
 * each clickable view in a private field. unbind must follow construction exactly once: it nulls
 * the activity's fields, detaches every stored listener and clears target, so a second call
 * throws.
 */
package com.ixlanix.zhukepai.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  protected T target;

  private View view2131231332;

  private View view2131231329;

  private View view2131230932;

  private View view2131230896;

  private View view2131231335;

  private View view2131230909;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so a
    // layout missing any of these views stops binding in the constructor.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // A view that is both a field and a click target is looked up once, and the same reference is
    // cast for the field and kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'protocol'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view2131231332 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls protocol once.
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
    view = Utils.findRequiredView(source, R.id.iv_show_password, "field 'iv_show_password' and method 'showPassword'");
    target.iv_show_password = Utils.castView(view, R.id.iv_show_password, "field 'iv_show_password'", ImageView.class);
    view2131230932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
    // The back, register and get-code views get only listeners; the activity has no field for
    // them, so these private fields are their only references here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    view2131230896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "method 'onRegistered'");
    view2131231335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistered();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.et_phone = null;
    target.et_password = null;
    target.et_code = null;
    target.tv_protocol = null;
    target.tv_privacy = null;
    target.iv_show_password = null;

    // Detaching each listener drops the anonymous class's hold on target, so after unbind these
    // views no longer call into the activity.
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
    view2131230896.setOnClickListener(null);
    view2131230896 = null;
    view2131231335.setOnClickListener(null);
    view2131231335 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;

    this.target = null;
  }
}
