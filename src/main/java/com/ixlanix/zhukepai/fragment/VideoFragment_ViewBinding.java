/*
 * Binds VideoFragment's two view fields from the inflated layout and clears them again. The
 * constructor looks up rv_video and srl_video by id and type and fails if either is missing.
 * unbind nulls both fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.ixlanix.zhukepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class VideoFragment_ViewBinding<T extends VideoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rv_video = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rv_video'", RecyclerView.class);
    target.srl_video = Utils.findRequiredViewAsType(source, R.id.srl_video, "field 'srl_video'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv_video = null;
    target.srl_video = null;

    this.target = null;
  }
}
