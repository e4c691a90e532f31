/*
 * Wires the views of an AllTransactionActivity layout into the activity's fields and routes their
 * events to its methods, then undoes all of it in unbind. The constructor looks up every view in
 * source by id and stores it on the target. For the two checkboxes and two text buttons it also
 * keeps the view in a private field, so the listener can be removed later. The checkbox toggles
 * forward the new checked state, and the two clicks forward with no argument. unbind may run once
 * after the constructor; it nulls the target's fields, detaches the four listeners and drops the
 * target.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.ixlanix.zhukepai.R;

public class AllTransactionActivity_ViewBinding<T extends AllTransactionActivity> implements Unbinder {
  /**
   * Activity that receives the views and callbacks; unbind sets it to null, and that is how a
   * second unbind is detected.
   */
  protected T target;

  /**
   * Each of the four private View fields holds a view that got a listener, so unbind can detach
   * it; none of them is written to the target.
   */
  private View cbDistrictView;

  private View cbTimeView;

  private View tvResetDistrictView;

  private View tvSelectDistrictView;

  @UiThread
  public AllTransactionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, with the quoted field name
    // in the message, so a layout lacking any of these ids cannot be bound.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.rv_district = Utils.findRequiredViewAsType(source, R.id.rv_district, "field 'rv_district'", RecyclerView.class);
    View view;
    // One lookup serves both a field and a handler: the view is cast to CheckBox for the field and
    // to CompoundButton for the listener.
    view = Utils.findRequiredView(source, R.id.cb_district, "field 'cb_district' and method 'operatingDistrict'");
    target.cb_district = Utils.castView(view, R.id.cb_district, "field 'cb_district'", CheckBox.class);
    cbDistrictView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Fires on every checked-state change, including ones made in code, so setChecked on
            // cb_district also reaches operatingDistrict.
            target.operatingDistrict(isChecked);
          }
        });
    target.tv_district = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tv_district'", TextView.class);
    target.ll_district = Utils.findRequiredViewAsType(source, R.id.ll_district, "field 'll_district'", LinearLayout.class);
    target.ll_date = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'll_date'", LinearLayout.class);
    target.wv_year = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wv_year'", WheelView.class);
    target.wv_month = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wv_month'", WheelView.class);
    target.wv_day = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wv_day'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.cb_time, "field 'cb_time' and method 'operatingTime'");
    target.cb_time = Utils.castView(view, R.id.cb_time, "field 'cb_time'", CheckBox.class);
    cbTimeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            target.operatingTime(isChecked);
          }
        });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_new_transaction_num = Utils.findRequiredViewAsType(source, R.id.tv_new_transaction_num, "field 'tv_new_transaction_num'", TextView.class);
    target.rv_all_transaction = Utils.findRequiredViewAsType(source, R.id.rv_all_transaction, "field 'rv_all_transaction'", RecyclerView.class);
    // This view and the next are bound for their click handlers only and are never stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.tv_reset_district, "method 'resetDistrictSelection'");
    tvResetDistrictView = view;
    // Debounced, so a second tap in the same frame is dropped rather than calling
    // resetDistrictSelection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetDistrictSelection();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_district, "method 'selectDistrict'");
    tvSelectDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDistrict();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.rv_district = null;
    target.cb_district = null;
    target.tv_district = null;
    target.ll_district = null;
    target.ll_date = null;
    target.wv_year = null;
    target.wv_month = null;
    target.wv_day = null;
    target.cb_time = null;
    target.tv_time = null;
    target.tv_new_transaction_num = null;
    target.rv_all_transaction = null;

    ((CompoundButton) cbDistrictView).setOnCheckedChangeListener(null);
    cbDistrictView = null;
    ((CompoundButton) cbTimeView).setOnCheckedChangeListener(null);
    cbTimeView = null;
    tvResetDistrictView.setOnClickListener(null);
    tvResetDistrictView = null;
    tvSelectDistrictView.setOnClickListener(null);
    tvSelectDistrictView = null;

    // Cleared last, because it is the marker the guard above checks.
    this.target = null;
  }
}
