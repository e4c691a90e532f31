/*
 * Connects `ShardAPPActivity`'s annotated fields and click methods to views looked up in `source`.
 * It assigns three fields and gives six views a `DebouncingOnClickListener`, each calling the
 * matching activity method. The views are kept so `unbind` can remove every listener and null the
 * fields. `unbind` may run once; a second call throws.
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

public class ShardAPPActivity_ViewBinding<T extends ShardAPPActivity> implements Unbinder {
  /**
   * Null after `unbind`, which marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Each view field is kept only so `unbind` can detach its listener.
   */
  private View ivCodeView;

  private View tvUrlView;

  private View ivQqView;

  private View ivKjView;

  private View ivWxView;

  private View ivPyqView;

  @UiThread
  public ShardAPPActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // `findRequiredView` throws when the id is not in `source`; the text names the field or method
    // for that error.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    View view;
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'iv_code' and method 'saveQRcode'");
    target.iv_code = Utils.castView(view, R.id.iv_code, "field 'iv_code'", ImageView.class);
    ivCodeView = view;
    // The debouncing listener ignores clicks repeated before it re-enables itself, so a quick
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveQRcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_url, "field 'tv_url' and method 'copyUrl'");
    target.tv_url = Utils.castView(view, R.id.tv_url, "field 'tv_url'", TextView.class);
    tvUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyUrl();
      }
    });
    // The share icons have no fields, only methods, so no cast is done.
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'shardQQ'");
    ivQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shardQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kj, "method 'shardQQkj'");
    ivKjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shardQQkj();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'shardWX'");
    ivWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shardWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pyq, "method 'shardPYQ'");
    ivPyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shardPYQ();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Checked before touching anything, so a second call fails without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.iv_code = null;
    target.tv_url = null;

    // Removing listeners stops the views from holding references to `target` through the click
    // callbacks.
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    tvUrlView.setOnClickListener(null);
    tvUrlView = null;
    ivQqView.setOnClickListener(null);
    ivQqView = null;
    ivKjView.setOnClickListener(null);
    ivKjView = null;
    ivWxView.setOnClickListener(null);
    ivWxView = null;
    ivPyqView.setOnClickListener(null);
    ivPyqView = null;

    // Cleared last so the null check above trips on any later call.
    this.target = null;
  }
}
