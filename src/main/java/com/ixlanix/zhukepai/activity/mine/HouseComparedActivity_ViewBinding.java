/*
 * Attaches a HouseComparedActivity to its inflated layout. The constructor resolves the spacer,
 * the two cards, the PK label, two images, and a _1/_2 pair of text views for each compared
 * attribute, then writes each one to the matching field on the target. unbind() sets each of those
 * fields back to null and then drops the target, so the activity no longer holds views after
 * teardown. It can succeed only once per binding.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class HouseComparedActivity_ViewBinding<T extends HouseComparedActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
   */
  protected T target;

  @UiThread
  public HouseComparedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The spacer is fetched as a plain View, so no type check is made for it.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    // The cards are checked against CardView because the activity later casts their layout params
    // and resizes them.
    target.cv_house_1 = Utils.findRequiredViewAsType(source, R.id.cv_house_1, "field 'cv_house_1'", CardView.class);
    target.cv_house_2 = Utils.findRequiredViewAsType(source, R.id.cv_house_2, "field 'cv_house_2'", CardView.class);
    // Bound here because the activity reads its measured width when it sizes the cards.
    target.tv_pk = Utils.findRequiredViewAsType(source, R.id.tv_pk, "field 'tv_pk'", TextView.class);
    target.iv_house_1 = Utils.findRequiredViewAsType(source, R.id.iv_house_1, "field 'iv_house_1'", ImageView.class);
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type. The activity therefore never sees a null bound view while the binding is
    // live.
    target.iv_house_2 = Utils.findRequiredViewAsType(source, R.id.iv_house_2, "field 'iv_house_2'", ImageView.class);
    target.tv_house_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_house_title_1, "field 'tv_house_title_1'", TextView.class);
    target.tv_house_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_house_title_2, "field 'tv_house_title_2'", TextView.class);
    target.tv_total_price_1 = Utils.findRequiredViewAsType(source, R.id.tv_total_price_1, "field 'tv_total_price_1'", TextView.class);
    target.tv_total_price_2 = Utils.findRequiredViewAsType(source, R.id.tv_total_price_2, "field 'tv_total_price_2'", TextView.class);
    target.tv_total_area_1 = Utils.findRequiredViewAsType(source, R.id.tv_total_area_1, "field 'tv_total_area_1'", TextView.class);
    target.tv_total_area_2 = Utils.findRequiredViewAsType(source, R.id.tv_total_area_2, "field 'tv_total_area_2'", TextView.class);
    target.tv_start_date_1 = Utils.findRequiredViewAsType(source, R.id.tv_start_date_1, "field 'tv_start_date_1'", TextView.class);
    target.tv_start_date_2 = Utils.findRequiredViewAsType(source, R.id.tv_start_date_2, "field 'tv_start_date_2'", TextView.class);
    target.tv_round_1 = Utils.findRequiredViewAsType(source, R.id.tv_round_1, "field 'tv_round_1'", TextView.class);
    target.tv_round_2 = Utils.findRequiredViewAsType(source, R.id.tv_round_2, "field 'tv_round_2'", TextView.class);
    target.tv_position_1 = Utils.findRequiredViewAsType(source, R.id.tv_position_1, "field 'tv_position_1'", TextView.class);
    target.tv_position_2 = Utils.findRequiredViewAsType(source, R.id.tv_position_2, "field 'tv_position_2'", TextView.class);
    target.tv_view_1 = Utils.findRequiredViewAsType(source, R.id.tv_view_1, "field 'tv_view_1'", TextView.class);
    target.tv_view_2 = Utils.findRequiredViewAsType(source, R.id.tv_view_2, "field 'tv_view_2'", TextView.class);
    target.tv_enroll_1 = Utils.findRequiredViewAsType(source, R.id.tv_enroll_1, "field 'tv_enroll_1'", TextView.class);
    target.tv_enroll_2 = Utils.findRequiredViewAsType(source, R.id.tv_enroll_2, "field 'tv_enroll_2'", TextView.class);
    target.tv_area_1 = Utils.findRequiredViewAsType(source, R.id.tv_area_1, "field 'tv_area_1'", TextView.class);
    target.tv_area_2 = Utils.findRequiredViewAsType(source, R.id.tv_area_2, "field 'tv_area_2'", TextView.class);
    target.tv_floor_1 = Utils.findRequiredViewAsType(source, R.id.tv_floor_1, "field 'tv_floor_1'", TextView.class);
    target.tv_floor_2 = Utils.findRequiredViewAsType(source, R.id.tv_floor_2, "field 'tv_floor_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound. Any field added to the constructor
    // needs a matching null assignment here.
    target.status_view = null;
    target.cv_house_1 = null;
    target.cv_house_2 = null;
    target.tv_pk = null;
    target.iv_house_1 = null;
    target.iv_house_2 = null;
    target.tv_house_title_1 = null;
    target.tv_house_title_2 = null;
    target.tv_total_price_1 = null;
    target.tv_total_price_2 = null;
    target.tv_total_area_1 = null;
    target.tv_total_area_2 = null;
    target.tv_start_date_1 = null;
    target.tv_start_date_2 = null;
    target.tv_round_1 = null;
    target.tv_round_2 = null;
    target.tv_position_1 = null;
    target.tv_position_2 = null;
    target.tv_view_1 = null;
    target.tv_view_2 = null;
    target.tv_enroll_1 = null;
    target.tv_enroll_2 = null;
    target.tv_area_1 = null;
    target.tv_area_2 = null;
    target.tv_floor_1 = null;
    target.tv_floor_2 = null;

    // Cleared last, after the target's fields, so this check guards the whole teardown.
    this.target = null;
  }
}
