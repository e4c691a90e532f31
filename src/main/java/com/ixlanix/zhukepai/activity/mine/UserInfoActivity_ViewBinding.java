/*
 * Butter Knife binding for UserInfoActivity. The constructor finds each annotated view in the
 * source view, casts it and stores it in the activity's fields. It also wires debounced click
 * listeners so the avatar, nickname and sex views call selectAvatar, editName and selectSex.
 * unbind reverses this by clearing the fields and the listeners, and it may run only once.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can still remove their listeners after it
   * has cleared the target's fields.
   */
  private View avatarView;

  private View nickNameView;

  private View selectSexView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the view is missing from the layout; the text passed in names
    // the field and method, so the failing binding can be told apart.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'selectAvatar'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the first, so a double tap opens one dialog or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name' and method 'editName'");
    target.tv_nick_name = Utils.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_sex, "field 'tv_select_sex' and method 'selectSex'");
    target.tv_select_sex = Utils.castView(view, R.id.tv_select_sex, "field 'tv_select_sex'", TextView.class);
    selectSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSex();
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_loan = Utils.findRequiredViewAsType(source, R.id.tv_loan, "field 'tv_loan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.iv_avatar = null;
    target.tv_nick_name = null;
    target.tv_select_sex = null;
    target.tv_phone = null;
    target.tv_loan = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    selectSexView.setOnClickListener(null);
    selectSexView = null;

    this.target = null;
  }
}
