/*
 * Fills LaunchActivity's launch image field from the given view tree, then empties it again on
 * unbind so that the binding stops holding the view.
 */
package com.ixlanix.zhukepai.activity.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

/**
 * Binds the one view LaunchActivity reads. A missing ID makes the constructor throw.
 */
public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LaunchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup also casts to ImageView, so a view of another type under this id fails here as
    // well.
    target.iv_launch = Utils.findRequiredViewAsType(source, R.id.iv_launch, "field 'iv_launch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_launch = null;

    // Clearing the target last means a second unbind hits the null check above and throws.
    this.target = null;
  }
}
