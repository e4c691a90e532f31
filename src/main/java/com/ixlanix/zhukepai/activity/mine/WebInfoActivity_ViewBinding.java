/*
 * Fills WebInfoActivity's web view and status view fields from the given view tree and empties
 * both on unbind, after which a second unbind throws.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

/**
 * Binds the two views WebInfoActivity reads. A missing ID makes the constructor throw.
 */
public class WebInfoActivity_ViewBinding<T extends WebInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebView'", WebView.class);
    // This view is taken as a plain View, so any widget type under status_view is accepted, unlike
    // the WebView lookup above, which also checks the type.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.status_view = null;

    this.target = null;
  }
}
