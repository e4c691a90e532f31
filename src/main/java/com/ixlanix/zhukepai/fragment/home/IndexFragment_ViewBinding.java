/*
 * Wires IndexFragment's layout to its fields and click handlers. The constructor looks up required
 * views in source, stores fl_content and tv_location on the target, and attaches debounced
 * listeners that call location(), searchHouse() and info(). unbind() undoes all of this and works
 * once only, since a second call finds target null and throws.
 */
package com.ixlanix.zhukepai.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept here only so unbind() can detach their listeners; tv_search_house and
   * ll_msg get no field on the target.
   */
  private View tvLocationView;

  private View tvSearchHouseView;

  private View llMsgView;

  @UiThread
  public IndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'location'");
    target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
    tvLocationView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a burst of clicks does not call the
    // target method several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_house, "method 'searchHouse'");
    tvSearchHouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchHouse();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'info'");
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.info();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and the field clearing use one reference; clearing
    // this.target last marks the binding as spent.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fl_content = null;
    target.tv_location = null;

    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvSearchHouseView.setOnClickListener(null);
    tvSearchHouseView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;

    this.target = null;
  }
}
