/*
 * Binds ForgetPasswordActivity's views with ButterKnife. The constructor fills the spacer and
 * input fields, stores the eye icon as both a field and a click target, and wires the submit and
 * get-code views to their handlers through debouncing listeners. Each clicked view is also kept
 * privately so unbind can clear its listener. unbind nulls the activity's fields, removes the
 * three listeners and clears target, after which another call throws.
 */
package com.ixlanix.zhukepai.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; the constructor sets all three, and unbind uses each without a null
   * check.
   */
  private View view2131230931;

  private View view2131231366;

  private View view2131230909;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    // The eye icon is looked up once and serves as both the iv_show_new_password field and the
    // showPassword click target; castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_show_new_password, "field 'iv_show_new_password' and method 'showPassword'");
    target.iv_show_new_password = Utils.castView(view, R.id.iv_show_new_password, "field 'iv_show_new_password'", ImageView.class);
    view2131230931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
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

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran; failing here keeps setOnClickListener from being
    // called on view fields that were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_new_password = null;
    target.iv_show_new_password = null;

    view2131230931.setOnClickListener(null);
    view2131230931 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;
    view2131230909.setOnClickListener(null);
    view2131230909 = null;

    this.target = null;
  }
}
