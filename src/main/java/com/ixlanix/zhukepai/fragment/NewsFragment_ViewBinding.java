/*
 * Wires NewsFragment to its root view. The constructor looks up the pager and both tab labels by
 * id, stores them in the fragment's fields and routes label clicks to video() and article().
 * unbind undoes all of this and can run only once.
 */
package com.ixlanix.zhukepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners, since the fragment's own label fields are
   * cleared there too.
   */
  private View videoView;
  private View articleView;

  @UiThread
  public NewsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.vp_news = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vp_news'", ViewPager.class);
    View tv_video;
    // Throws if the id is absent from the source view; castView then throws if the view found is
    // not a TextView.
    tv_video = Utils.findRequiredView(source, R.id.tv_video, "field 'tv_video' and method 'video'");
    target.tv_video = Utils.castView(tv_video, R.id.tv_video, "field 'tv_video'", TextView.class);
    videoView = tv_video;
    tv_video.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.video();
      }
    });
    View tv_article;
    tv_article = Utils.findRequiredView(source, R.id.tv_article, "field 'tv_article' and method 'article'");
    target.tv_article = Utils.castView(tv_article, R.id.tv_article, "field 'tv_article'", TextView.class);
    articleView = tv_article;
    tv_article.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.article();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_news = null;
    target.tv_video = null;
    target.tv_article = null;

    // Detaching the listeners drops their captured references to the fragment.
    videoView.setOnClickListener(null);
    videoView = null;
    articleView.setOnClickListener(null);
    articleView = null;

    this.target = null;
  }
}
