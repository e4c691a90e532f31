/*
 * Connects NewsArticleDetailActivity to its layout. The constructor looks up each annotated view
 * in source and assigns it to the matching activity field, then attaches click listeners to the
 * four share icons that call the corresponding share method. unbind reverses this by nulling the
 * fields, detaching the listeners and clearing target, and it may run only once. The four numbered
 * view fields keep the share icons so their listeners can be removed later.
 */
package com.ixlanix.zhukepai.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class NewsArticleDetailActivity_ViewBinding<T extends NewsArticleDetailActivity> implements Unbinder {
  /**
   * Null after unbind, so a second unbind call fails its check and throws.
   */
  protected T target;

  private View view2131230928;

  private View view2131230918;

  private View view2131230934;

  private View view2131230927;

  @UiThread
  public NewsArticleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field or method in the error raised when a required view is absent
    // from source.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.tv_article_title = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'tv_article_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWebView'", WebView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    // view is reused as a temporary for each share icon, and then kept in its own field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'shardQQ'");
    view2131230928 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so one tap leads to
    // one share call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shardQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kj, "method 'shardQQkj'");
    view2131230918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shardQQkj();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'shardWX'");
    view2131230934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shardWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pyq, "method 'shardWXpyq'");
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shardWXpyq();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.iv_cover = null;
    target.tv_article_title = null;
    target.tv_date = null;
    target.mWebView = null;
    target.rl_video = null;
    target.iv_play = null;
    target.iv_thumb = null;

    // Clearing each listener removes the reference to target that its anonymous listener holds.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131230934.setOnClickListener(null);
    view2131230934 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;

    // Cleared last, so any later unbind call hits the null check above.
    this.target = null;
  }
}
