/*
 * Stores TrafficPoiFragment's map view, info text and result list, found by id in the given view,
 * into the fragment's fields. Unbind empties them before dropping the target, after which another
 * unbind call throws.
 */
package com.ixlanix.zhukepai.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ixlanix.zhukepai.R;

/**
 * Binds the three views TrafficPoiFragment reads. All are required, so a layout missing any of these
 * ids fails at bind time.
 */
public class TrafficPoiFragment_ViewBinding<T extends TrafficPoiFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TrafficPoiFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the stated widget type, so a matching id on a view of another kind also
    // fails.
    target.mv_poi = Utils.findRequiredViewAsType(source, R.id.mv_poi, "field 'mv_poi'", MapView.class);
    target.tv_poi_info = Utils.findRequiredViewAsType(source, R.id.tv_poi_info, "field 'tv_poi_info'", TextView.class);
    target.rv_poi_list = Utils.findRequiredViewAsType(source, R.id.rv_poi_list, "field 'rv_poi_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mv_poi = null;
    target.tv_poi_info = null;
    target.rv_poi_list = null;

    // Dropping the target last is what marks this binding as spent for the null check above.
    this.target = null;
  }
}
