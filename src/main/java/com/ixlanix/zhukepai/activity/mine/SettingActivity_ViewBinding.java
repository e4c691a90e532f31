/*
 * Connects SettingActivity to its inflated layout. The constructor looks up each required view,
 * stores the five typed ones in the activity's fields, and attaches a debouncing click listener
 * that forwards to the matching handler. The clickable views are also kept in this object's own
 * fields, so unbind can detach their listeners, clear the activity fields and drop the target.
 * Calling unbind a second time throws, because target is then already null.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, and that null is what the repeat-unbind check tests.
   */
  protected T target;

  private View view2131231231;

  private View view2131231391;

  private View view2131231332;

  private View view2131231329;

  private View view2131231256;

  private View view2131230920;

  /**
   * findRequiredView throws with the given field or method description when an id is missing from
   * the layout. castView checks that the view is a TextView before it is assigned.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'clear'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    view2131231231 = view;
    // DebouncingOnClickListener ignores a further click arriving before the previous one has been
    // handled on the main thread. This keeps a quick double tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_app, "field 'tv_update_app' and method 'update'");
    target.tv_update_app = Utils.castView(view, R.id.tv_update_app, "field 'tv_update_app'", TextView.class);
    view2131231391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'protocol'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    view2131231332 = view;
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
    // tv_exit and iv_modify_password have no matching field in the activity, so only their
    // listeners are attached and tracked.
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'exitLogin'");
    view2131231256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_modify_password, "method 'modifyPassword'");
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields and removing every listener drops the references in both
    // directions between the views and the activity.
    target.status_view = null;
    target.tv_clear = null;
    target.tv_update_app = null;
    target.tv_protocol = null;
    target.tv_privacy = null;

    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231391.setOnClickListener(null);
    view2131231391 = null;
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131231256.setOnClickListener(null);
    view2131231256 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;

    this.target = null;
  }
}
