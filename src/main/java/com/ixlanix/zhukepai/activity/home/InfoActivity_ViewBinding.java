/*
 * Binds InfoActivity's three view fields from the source view at construction and clears them
 * again in unbind. unbind nulls the fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class InfoActivity_ViewBinding<T extends InfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The findRequired helpers fail when the id is missing from the layout, and the quoted field
    // name goes into the message.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.rv_info = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rv_info'", RecyclerView.class);
    target.srl_info = Utils.findRequiredViewAsType(source, R.id.srl_info, "field 'srl_info'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.rv_info = null;
    target.srl_info = null;

    this.target = null;
  }
}
