/*
 * Connects the HouseResListView filter panel to its layout. The constructor looks up each view by
 * id in source and stores twenty-two of them in the target's fields. It also attaches listeners
 * that forward four checkbox state changes and nine clicks to the target's methods. The thirteen
 * views that get a listener are also kept in this object's private fields so that unbind can later
 * detach those listeners. The constructor runs on the UI thread, and unbind may be called only
 * once after it; a second call throws.
 */
package com.ixlanix.zhukepai.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class HouseResListView_ViewBinding<T extends HouseResListView> implements Unbinder {
  /**
   * The view being bound; unbind sets it to null, and a null here is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can clear the checked-change listener on this checkbox; the other private
   * view fields play the same role for their own check or click listeners.
   */
  private View cbTypeView;

  private View cbPriceView;

  private View cbSellTimeView;

  private View cbMoreView;

  private View tvResetTypeView;

  private View tvSelectTypeView;

  private View ivOrderView;

  private View tvResetPriceIntervalView;

  private View tvSelectPriceIntervalView;

  private View tvResetSellTimeView;

  private View tvSelectSellTimeView;

  private View tvResetMoreView;

  private View tvSelectMoreView;

  @UiThread
  public HouseResListView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView raises an error built from the description string when the id is not in
    // source, so every listed id must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.cb_type, "field 'cb_type' and method 'operatingType'");
    // castView checks that the found view is a CheckBox before storing it; the same view object is
    // then kept in cbTypeView and given a listener.
    target.cb_type = Utils.castView(view, R.id.cb_type, "field 'cb_type'", CheckBox.class);
    cbTypeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes the new checked state, true when checked, to operatingType; the button argument
        // is not used.
        target.operatingType(p1);
      }
    });
    // The price, sell-time and more checkboxes follow the same pattern as cb_type, each forwarding
    // its checked state to its own operating method.
    view = Utils.findRequiredView(source, R.id.cb_price, "field 'cb_price' and method 'operatingPrice'");
    target.cb_price = Utils.castView(view, R.id.cb_price, "field 'cb_price'", CheckBox.class);
    cbPriceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.operatingPrice(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_sell_time, "field 'cb_sell_time' and method 'operatingSellTime'");
    target.cb_sell_time = Utils.castView(view, R.id.cb_sell_time, "field 'cb_sell_time'", CheckBox.class);
    cbSellTimeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.operatingSellTime(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_more, "field 'cb_more' and method 'operatingMore'");
    target.cb_more = Utils.castView(view, R.id.cb_more, "field 'cb_more'", CheckBox.class);
    cbMoreView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.operatingMore(p1);
      }
    });
    // Layouts, inputs and lists without a listener are found and type-checked in one step and are
    // not kept here, because unbind only needs to null the target's fields for them.
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'll_type'", LinearLayout.class);
    target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
    target.ll_price_interval = Utils.findRequiredViewAsType(source, R.id.ll_price_interval, "field 'll_price_interval'", LinearLayout.class);
    target.ll_sell_time = Utils.findRequiredViewAsType(source, R.id.ll_sell_time, "field 'll_sell_time'", LinearLayout.class);
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.et_school = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'et_school'", EditText.class);
    target.et_traffic = Utils.findRequiredViewAsType(source, R.id.et_traffic, "field 'et_traffic'", EditText.class);
    target.et_lowest_price = Utils.findRequiredViewAsType(source, R.id.et_lowest_price, "field 'et_lowest_price'", EditText.class);
    target.et_highest_price = Utils.findRequiredViewAsType(source, R.id.et_highest_price, "field 'et_highest_price'", EditText.class);
    target.rv_house = Utils.findRequiredViewAsType(source, R.id.rv_house, "field 'rv_house'", RecyclerView.class);
    target.rv_house_type = Utils.findRequiredViewAsType(source, R.id.rv_house_type, "field 'rv_house_type'", RecyclerView.class);
    target.rv_sort_type = Utils.findRequiredViewAsType(source, R.id.rv_sort_type, "field 'rv_sort_type'", RecyclerView.class);
    target.rv_price_interval = Utils.findRequiredViewAsType(source, R.id.rv_price_interval, "field 'rv_price_interval'", RecyclerView.class);
    target.rv_sell_time = Utils.findRequiredViewAsType(source, R.id.rv_sell_time, "field 'rv_sell_time'", RecyclerView.class);
    target.rv_area = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rv_area'", RecyclerView.class);
    target.rv_age = Utils.findRequiredViewAsType(source, R.id.rv_age, "field 'rv_age'", RecyclerView.class);
    target.rv_district = Utils.findRequiredViewAsType(source, R.id.rv_district, "field 'rv_district'", RecyclerView.class);
    target.rv_rounds = Utils.findRequiredViewAsType(source, R.id.rv_rounds, "field 'rv_rounds'", RecyclerView.class);
    // Views bound only to a method, such as this reset button, get no target field, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_reset_type, "method 'resetType'");
    tvResetTypeView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // finished with the previous one, so a rapid double tap calls resetType once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetType();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_type, "method 'selectType'");
    tvSelectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    // The order icon calls sort on each click; the reset and select views below each call their
    // matching method in the same way.
    view = Utils.findRequiredView(source, R.id.iv_order, "method 'sort'");
    ivOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_price_interval, "method 'resetPriceInterval'");
    tvResetPriceIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPriceInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_price_interval, "method 'selectPriceInterval'");
    tvSelectPriceIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPriceInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_sell_time, "method 'resetSellTime'");
    tvResetSellTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetSellTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_sell_time, "method 'selectSellTime'");
    tvSelectSellTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSellTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_more, "method 'resetMore'");
    tvResetMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_more, "method 'selectMore'");
    tvSelectMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a second call stops here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops it from holding views after unbinding; later use of these
    // fields sees null rather than a stale view.
    target.cb_type = null;
    target.cb_price = null;
    target.cb_sell_time = null;
    target.cb_more = null;
    target.ll_type = null;
    target.ll_sort = null;
    target.ll_price_interval = null;
    target.ll_sell_time = null;
    target.ll_more = null;
    target.et_school = null;
    target.et_traffic = null;
    target.et_lowest_price = null;
    target.et_highest_price = null;
    target.rv_house = null;
    target.rv_house_type = null;
    target.rv_sort_type = null;
    target.rv_price_interval = null;
    target.rv_sell_time = null;
    target.rv_area = null;
    target.rv_age = null;
    target.rv_district = null;
    target.rv_rounds = null;

    ((CompoundButton) cbTypeView).setOnCheckedChangeListener(null);
    cbTypeView = null;
    ((CompoundButton) cbPriceView).setOnCheckedChangeListener(null);
    cbPriceView = null;
    ((CompoundButton) cbSellTimeView).setOnCheckedChangeListener(null);
    cbSellTimeView = null;
    ((CompoundButton) cbMoreView).setOnCheckedChangeListener(null);
    cbMoreView = null;
    // As with the checkboxes above, each click listener is removed before its reference is
    // dropped, so a later tap on a view that outlives the binding does not call into the unbound
    // target.
    tvResetTypeView.setOnClickListener(null);
    tvResetTypeView = null;
    tvSelectTypeView.setOnClickListener(null);
    tvSelectTypeView = null;
    ivOrderView.setOnClickListener(null);
    ivOrderView = null;
    tvResetPriceIntervalView.setOnClickListener(null);
    tvResetPriceIntervalView = null;
    tvSelectPriceIntervalView.setOnClickListener(null);
    tvSelectPriceIntervalView = null;
    tvResetSellTimeView.setOnClickListener(null);
    tvResetSellTimeView = null;
    tvSelectSellTimeView.setOnClickListener(null);
    tvSelectSellTimeView = null;
    tvResetMoreView.setOnClickListener(null);
    tvResetMoreView = null;
    tvSelectMoreView.setOnClickListener(null);
    tvSelectMoreView = null;

    // Setting target to null last marks this binding as cleared for the check at the top.
    this.target = null;
  }
}
