/*
 * Binds SellActivity's web view and status-bar placeholder from the given root view, and clears
 * them again on unbind.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class SellActivity_ViewBinding<T extends SellActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SellActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, naming the field in the message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_info, "field 'mWebView'", WebView.class);
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: after target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.status_view = null;

    this.target = null;
  }
}
