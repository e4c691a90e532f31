/*
 * Wires HouseDetailsActivity to its layout. The constructor finds each required view, stores the
 * ones the activity uses as fields, and attaches debounced click listeners that call the matching
 * activity method. Three views are both a field and a click target, so each is looked up once and
 * then cast. Ten more are click targets only and are not stored on the activity. Every clicked
 * view is also kept here so unbind can detach its listener. unbind nulls all fields, detaches the
 * listeners and clears the target, and a second unbind throws.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.view.ListenerScrollView;

public class HouseDetailsActivity_ViewBinding<T extends HouseDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these thirteen fields holds one clicked view so unbind can remove its listener; they
   * are set only in the constructor.
   */
  private View view2131231388;

  private View view2131231293;

  private View view2131231232;

  private View view2131230930;

  private View view2131231317;

  private View view2131230922;

  private View view2131231235;

  private View view2131231324;

  private View view2131231325;

  private View view2131231322;

  private View view2131231323;

  private View view2131230950;

  private View view2131231216;

  /**
   * Must run on the UI thread. source is the root the ids are searched under, and a missing id
   * fails the bind at once rather than at first use.
   */
  @UiThread
  public HouseDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // status_view is taken as a plain View with no type check.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field \'status_view\'");
    target.ll_top_title = Utils.findRequiredViewAsType(source, R.id.ll_top_title, "field \'ll_top_title\'", LinearLayout.class);
    // The scroll container must be the project's ListenerScrollView type, so a layout view of
    // another class fails this typed lookup.
    target.sv_page = Utils.findRequiredViewAsType(source, R.id.sv_page, "field \'sv_page\'", ListenerScrollView.class);
    target.tv_number_favorites = Utils.findRequiredViewAsType(source, R.id.tv_number_favorites, "field \'tv_number_favorites\'", TextView.class);
    target.tv_viewing_count = Utils.findRequiredViewAsType(source, R.id.tv_viewing_count, "field \'tv_viewing_count\'", TextView.class);
    target.tv_enroll_count = Utils.findRequiredViewAsType(source, R.id.tv_enroll_count, "field \'tv_enroll_count\'", TextView.class);
    target.tv_house_name = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field \'tv_house_name\'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field \'tv_type\'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'tv_name\'", TextView.class);
    // For a view that is both a field and a click target, one lookup serves both roles. castView
    // then types that same view for the field, so the listener and the field always refer to one
    // object.
    view = Utils.findRequiredView(source, R.id.tv_transaction_record, "field \'tv_transaction_record\' and method \'transactionRecord\'");
    target.tv_transaction_record = Utils.castView(view, R.id.tv_transaction_record, "field \'tv_transaction_record\'", TextView.class);
    view2131231388 = view;
    // Clicks on the transaction-record label call transactionRecord. Debouncing drops a click that
    // follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transactionRecord();
      }
    });
    target.rv_transaction_record = Utils.findRequiredViewAsType(source, R.id.rv_transaction_record, "field \'rv_transaction_record\'", RecyclerView.class);
    target.tv_auction_period = Utils.findRequiredViewAsType(source, R.id.tv_auction_period, "field \'tv_auction_period\'", TextView.class);
    target.tv_starting_price = Utils.findRequiredViewAsType(source, R.id.tv_starting_price, "field \'tv_starting_price\'", TextView.class);
    target.tv_evaluation_price = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_price, "field \'tv_evaluation_price\'", TextView.class);
    target.tv_market_price = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field \'tv_market_price\'", TextView.class);
    // Same pattern as the transaction-record label: tv_loan is stored, and clicking it calls loan.
    view = Utils.findRequiredView(source, R.id.tv_loan, "field \'tv_loan\' and method \'loan\'");
    target.tv_loan = Utils.castView(view, R.id.tv_loan, "field \'tv_loan\'", TextView.class);
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loan();
      }
    });
    target.tv_bond = Utils.findRequiredViewAsType(source, R.id.tv_bond, "field \'tv_bond\'", TextView.class);
    target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field \'tv_unit_price\'", TextView.class);
    target.tv_floor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field \'tv_floor\'", TextView.class);
    target.tv_particular_year = Utils.findRequiredViewAsType(source, R.id.tv_particular_year, "field \'tv_particular_year\'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field \'tv_area\'", TextView.class);
    target.tv_estate = Utils.findRequiredViewAsType(source, R.id.tv_estate, "field \'tv_estate\'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field \'tv_school\'", TextView.class);
    target.tv_traffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field \'tv_traffic\'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field \'tv_position\'", TextView.class);
    target.tv_flaw = Utils.findRequiredViewAsType(source, R.id.tv_flaw, "field \'tv_flaw\'", TextView.class);
    target.tv_arrears = Utils.findRequiredViewAsType(source, R.id.tv_arrears, "field \'tv_arrears\'", TextView.class);
    target.tv_house_id = Utils.findRequiredViewAsType(source, R.id.tv_house_id, "field \'tv_house_id\'", TextView.class);
    // The banner pager and its index label are bound separately, and nothing here links them.
    target.vp_banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field \'vp_banner\'", ViewPager.class);
    target.tv_banner_index = Utils.findRequiredViewAsType(source, R.id.tv_banner_index, "field \'tv_banner_index\'", TextView.class);
    // tv_collection is the third view that is both a field and a click target; clicks call
    // collectionHouse.
    view = Utils.findRequiredView(source, R.id.tv_collection, "field \'tv_collection\' and method \'collectionHouse\'");
    target.tv_collection = Utils.castView(view, R.id.tv_collection, "field \'tv_collection\'", TextView.class);
    view2131231232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectionHouse();
      }
    });
    // The map is a Baidu MapView. Only the reference is bound here, and this class makes none of
    // its lifecycle calls.
    target.mv_house_position = Utils.findRequiredViewAsType(source, R.id.mv_house_position, "field \'mv_house_position\'", MapView.class);
    // From here on each view is a click target only. It is not stored on the activity, only kept
    // in a field of this class for unbind.
    view = Utils.findRequiredView(source, R.id.iv_shard, "method \'shard\'");
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shard();
      }
    });
    // tv_peripheral_matching calls toPoiAll, while each of the four tv_poi_ views below calls its
    // own method.
    view = Utils.findRequiredView(source, R.id.tv_peripheral_matching, "method \'toPoiAll\'");
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPoiAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nav_back, "method \'nav_back\'");
    view2131230922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nav_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consultant, "method \'consultant\'");
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consultant();
      }
    });
    // Each of the four tv_poi_ views gets its own listener and stored view. Every lookup is
    // required, so removing any of them from the layout makes the whole bind fail.
    view = Utils.findRequiredView(source, R.id.tv_poi_school, "method \'poiSchool\'");
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.poiSchool();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_poi_traffic, "method \'poiTraffic\'");
    view2131231325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.poiTraffic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_poi_life, "method \'poiLife\'");
    view2131231322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.poiLife();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_poi_medical_care, "method \'poiMedicalCare\'");
    view2131231323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.poiMedicalCare();
      }
    });
    // copyHouseId is bound to ll_copy_house_id, a different view from the tv_house_id field bound
    // above.
    view = Utils.findRequiredView(source, R.id.ll_copy_house_id, "method \'copyHouseId\'");
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyHouseId();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_announcement, "method \'announcement\'");
    view2131231216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.announcement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared. Throwing stops a second unbind from
    // calling methods on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled so the activity holds no view references after unbind. The list covers the
    // same 32 fields the constructor sets.
    target.status_view = null;
    target.ll_top_title = null;
    target.sv_page = null;
    target.tv_number_favorites = null;
    target.tv_viewing_count = null;
    target.tv_enroll_count = null;
    target.tv_house_name = null;
    target.tv_type = null;
    target.tv_name = null;
    target.tv_transaction_record = null;
    target.rv_transaction_record = null;
    target.tv_auction_period = null;
    target.tv_starting_price = null;
    target.tv_evaluation_price = null;
    target.tv_market_price = null;
    target.tv_loan = null;
    target.tv_bond = null;
    target.tv_unit_price = null;
    target.tv_floor = null;
    target.tv_particular_year = null;
    target.tv_area = null;
    target.tv_estate = null;
    target.tv_school = null;
    target.tv_traffic = null;
    target.tv_position = null;
    target.tv_flaw = null;
    target.tv_arrears = null;
    target.tv_house_id = null;
    target.vp_banner = null;
    target.tv_banner_index = null;
    target.tv_collection = null;
    target.mv_house_position = null;

    // Each listener is removed before its reference is dropped, in the same order the constructor
    // attached them.
    view2131231388.setOnClickListener(null);
    view2131231388 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;
    view2131231232.setOnClickListener(null);
    view2131231232 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131231325.setOnClickListener(null);
    view2131231325 = null;
    view2131231322.setOnClickListener(null);
    view2131231322 = null;
    view2131231323.setOnClickListener(null);
    view2131231323 = null;
    view2131230950.setOnClickListener(null);
    view2131230950 = null;
    view2131231216.setOnClickListener(null);
    view2131231216 = null;

    // Clearing target last is what makes a later unbind throw.
    this.target = null;
  }
}
