/*
 * Wires CityReportActivity to its layout. The constructor looks up five required views into the
 * activity's fields. It also gives tv_all_transaction and tv_all_increase debounced click
 * listeners that call allTransaction and allIncrease. unbind clears those fields, detaches both
 * listeners and drops the target, so any later unbind throws.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class CityReportActivity_ViewBinding<T extends CityReportActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the tv_all_transaction view; view2131231214
   * does the same for tv_all_increase.
   */
  private View view2131231215;

  private View view2131231214;

  @UiThread
  public CityReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing under source. The quoted text names the
    // field or method for that error.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field \'status_view\'");
    target.rv_transaction = Utils.findRequiredViewAsType(source, R.id.rv_transaction, "field \'rv_transaction\'", RecyclerView.class);
    target.rv_increase = Utils.findRequiredViewAsType(source, R.id.rv_increase, "field \'rv_increase\'", RecyclerView.class);
    target.tv_date_1 = Utils.findRequiredViewAsType(source, R.id.tv_date_1, "field \'tv_date_1\'", TextView.class);
    target.tv_date_2 = Utils.findRequiredViewAsType(source, R.id.tv_date_2, "field \'tv_date_2\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_transaction, "method \'allTransaction\'");
    view2131231215 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not call allTransaction twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allTransaction();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_increase, "method \'allIncrease\'");
    view2131231214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allIncrease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.rv_transaction = null;
    target.rv_increase = null;
    target.tv_date_1 = null;
    target.tv_date_2 = null;

    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131231214.setOnClickListener(null);
    view2131231214 = null;

    this.target = null;
  }
}
