/*
 * Connects an AllIncreaseActivity to the views of its layout. The constructor looks up each
 * required view by id in source, stores it in the activity's fields, and attaches listeners that
 * forward check changes and clicks to activity methods. The four views that carry listeners are
 * also kept in this object, so unbind can detach the listeners later. unbind clears every view
 * field and then the target, so it works once, after construction.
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

public class AllIncreaseActivity_ViewBinding<T extends AllIncreaseActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; unbind uses null to detect a repeated
   * call.
   */
  protected T target;

  private View districtCheckView;

  private View timeCheckView;

  private View resetDistrictView;

  private View selectDistrictView;

  @UiThread
  public AllIncreaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if source has no view with this id; the quoted text names the
    // missing field in that error.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.rv_district = Utils.findRequiredViewAsType(source, R.id.rv_district, "field 'rv_district'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the listener, which is why the description names both
    // field and method.
    view = Utils.findRequiredView(source, R.id.cb_district, "field 'cb_district' and method 'operatingDistrict'");
    target.cb_district = Utils.castView(view, R.id.cb_district, "field 'cb_district'", CheckBox.class);
    // Kept here so unbind can remove the listener from this same view.
    districtCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean checked) {
        // Forwards the new state, true when the box becomes checked, so the activity reacts to
        // both checking and unchecking.
        target.operatingDistrict(checked);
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
    timeCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean checked) {
        target.operatingTime(checked);
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_new_increase_num = Utils.findRequiredViewAsType(source, R.id.tv_new_increase_num, "field 'tv_new_increase_num'", TextView.class);
    target.rv_all_transaction = Utils.findRequiredViewAsType(source, R.id.rv_all_transaction, "field 'rv_all_transaction'", RecyclerView.class);
    // This view and the select view are not stored on the activity; only this binding holds them.
    view = Utils.findRequiredView(source, R.id.tv_reset_district, "method 'resetMore'");
    resetDistrictView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run resetMore
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.resetMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_district, "method 'selectDistrict'");
    selectDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectDistrict();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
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
    target.tv_new_increase_num = null;
    target.rv_all_transaction = null;

    ((CompoundButton) districtCheckView).setOnCheckedChangeListener(null);
    districtCheckView = null;
    ((CompoundButton) timeCheckView).setOnCheckedChangeListener(null);
    timeCheckView = null;
    resetDistrictView.setOnClickListener(null);
    resetDistrictView = null;
    selectDistrictView.setOnClickListener(null);
    selectDistrictView = null;

    // Nulling the target marks the binding as cleared for the check above.
    this.target = null;
  }
}
