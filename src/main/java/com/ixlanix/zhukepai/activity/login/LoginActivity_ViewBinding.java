/*
 * Connects LoginActivity to its layout. The constructor looks up each view in source, stores the
 * ones the activity declares as fields, and gives each clickable view a listener that calls the
 * matching activity method. Each clickable view is also kept in a private field so unbind() can
 * remove its listener later. unbind() is meant to run once after binding: it clears the activity's
 * view fields, detaches all eight listeners and drops the target, and a second call throws.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); null here means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Each of these eight fields holds one clickable view only so that unbind() can reach it to
   * remove the listener.
   */
  private View view2131231332;

  private View view2131231329;

  private View view2131230932;

  private View view2131230896;

  private View view2131231335;

  private View view2131231315;

  private View view2131231319;

  private View view2131231264;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source and names the field in its
    // message, so a layout without one of these views fails at bind time.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    // For views that are both fields and click targets, the view is looked up once, cast to the
    // field type, kept for unbind() and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'protocol'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view2131231332 = view;
    // DebouncingOnClickListener lets one click through and drops clicks that follow before it
    // resets, so a quick double tap calls protocol() once.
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
    // The two edit boxes have no click handler, so each is found and cast in one call and is not
    // kept for unbind().
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // Views bound only for clicks are not assigned to the activity, only to this class's fields.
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
    view = Utils.findRequiredView(source, R.id.tv_password_login, "method 'passwordLogin'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'phoneLogin'");
    view2131231319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'forgetPassword'");
    view2131231264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here instead of reaching the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.tv_protocol = null;
    target.tv_privacy = null;
    target.iv_show_password = null;
    target.et_phone = null;
    target.et_password = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // reference the activity.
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
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231319.setOnClickListener(null);
    view2131231319 = null;
    view2131231264.setOnClickListener(null);
    view2131231264 = null;

    // Cleared last so that the guard above rejects any later call.
    this.target = null;
  }
}
