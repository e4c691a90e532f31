/*
 * Connects a PeripheralMatchingActivity to its layout: the constructor looks up the pager, status
 * view and radio group inside the given source view and stores them in the target's fields,
 * failing if any one is absent, and unbind later clears those fields and the target reference.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.view.NoScrollViewPager;

public class PeripheralMatchingActivity_ViewBinding<T extends PeripheralMatchingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PeripheralMatchingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.nvp_poi = Utils.findRequiredViewAsType(source, R.id.nvp_poi, "field 'nvp_poi'", NoScrollViewPager.class);
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.rg_poi = Utils.findRequiredViewAsType(source, R.id.rg_poi, "field 'rg_poi'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nvp_poi = null;
    target.status_view = null;
    target.rg_poi = null;

    this.target = null;
  }
}
