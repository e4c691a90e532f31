/*
 * Connects IndexHeadView to its header layout. The constructor stores the banner pager and dot
 * list in the target's fields and routes clicks on the area, map and report views to the target's
 * area, map and report methods. unbind, allowed only once, nulls those fields, removes the three
 * click listeners and clears target.
 */
package com.ixlanix.zhukepai.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class IndexHeadView_ViewBinding<T extends IndexHeadView> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws IllegalStateException.
   */
  protected T target;

  private View tvAreaView;

  private View tvMapView;

  private View tvReportView;

  @UiThread
  public IndexHeadView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'vp_banner'", ViewPager.class);
    target.rv_dot = Utils.findRequiredViewAsType(source, R.id.rv_dot, "field 'rv_dot'", RecyclerView.class);
    // Click-only views get no target field; they are kept in private fields solely so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_area, "method 'area'");
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.area();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_map, "method 'map'");
    tvMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.map();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'report'");
    tvReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_banner = null;
    target.rv_dot = null;

    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    tvMapView.setOnClickListener(null);
    tvMapView = null;
    tvReportView.setOnClickListener(null);
    tvReportView = null;

    this.target = null;
  }
}
