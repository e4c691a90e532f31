/*
 * Binds the six views that AreaSelectedActivity declares with BindView and routes cb_district's
 * checked changes and the reset and confirm clicks to its handlers; unbind undoes all of it. The
 * three views that carry listeners are also kept in private fields so unbind can detach them.
 * unbind may run only once.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class AreaSelectedActivity_ViewBinding<T extends AreaSelectedActivity> implements Unbinder {
  protected T target;

  private View cbDistrictView;

  private View tvResetDistrictView;

  private View tvSelectDistrictView;

  @UiThread
  public AreaSelectedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from the inflated layout, with the field
    // named in the message.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.rv_district = Utils.findRequiredViewAsType(source, R.id.rv_district, "field 'rv_district'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cb_district, "field 'cb_district' and method 'operatingDistrict'");
    target.cb_district = Utils.castView(view, R.id.cb_district, "field 'cb_district'", CheckBox.class);
    // Kept only so unbind can remove the checked-change listener.
    cbDistrictView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Calls to setChecked made in code land here too, which is how selectDistrict's
            // setChecked(false) hides the panel.
            target.operatingDistrict(isChecked);
          }
        });
    target.tv_district = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tv_district'", TextView.class);
    target.ll_district = Utils.findRequiredViewAsType(source, R.id.ll_district, "field 'll_district'", LinearLayout.class);
    // The reset and confirm views are bound for clicks only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_reset_district, "method 'resetDistrictSelection'");
    tvResetDistrictView = view;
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
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.fl_content = null;
    target.rv_district = null;
    target.cb_district = null;
    target.tv_district = null;
    target.ll_district = null;

    ((CompoundButton) cbDistrictView).setOnCheckedChangeListener(null);
    cbDistrictView = null;
    tvResetDistrictView.setOnClickListener(null);
    tvResetDistrictView = null;
    tvSelectDistrictView.setOnClickListener(null);
    tvSelectDistrictView = null;

    this.target = null;
  }
}
