/*
 * Binds MapHouseActivity's status bar spacer, pager and back button from its layout, routes
 * back-button clicks to backMap, and reverses all of that in unbind.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class MapHouseActivity_ViewBinding<T extends MapHouseActivity> implements Unbinder {
  protected T target;

  /**
   * Back button, kept so unbind can clear its click listener.
   */
  private View view2131230897;

  @UiThread
  public MapHouseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.vp_map = Utils.findRequiredViewAsType(source, R.id.vp_map, "field 'vp_map'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back_map, "field 'iv_back_map' and method 'backMap'");
    target.iv_back_map = Utils.castView(view, R.id.iv_back_map, "field 'iv_back_map'", ImageView.class);
    view2131230897 = view;
    // Clicks are debounced, so a quick double tap calls backMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backMap();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws; this.target is nulled at the end to mark the cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.vp_map = null;
    target.iv_back_map = null;

    view2131230897.setOnClickListener(null);
    view2131230897 = null;

    this.target = null;
  }
}
