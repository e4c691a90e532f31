/*
 * Looks up the search screen's views in a given root view, stores them in the target activity's
 * fields, and sends clicks on three of them to the activity's clearEdit, deleteHistory and cancel
 * methods. The constructor does all of the wiring at once. unbind undoes it and may run only once
 * per instance, because a second call finds target null and throws.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchHouseActivity_ViewBinding<T extends SearchHouseActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here is what marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Holds the clear button so that unbind can remove its click listener. The other two view fields
   * do the same for the delete and cancel views.
   */
  private View view2131230900;

  private View view2131230906;

  private View view2131231229;

  @UiThread
  public SearchHouseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source, and the AsType form also fails if the
    // view is not the stated class. A layout mismatch therefore shows up when the binding is
    // built, not later as a null.
    target.et_search_house = Utils.findRequiredViewAsType(source, R.id.et_search_house, "field 'et_search_house'", EditText.class);
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.rl_search_history = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rl_search_history'", RelativeLayout.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
    // This view is both a field and a click target. It is found once as a plain View, then cast
    // for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_clear_edit, "field 'iv_clear_edit' and method 'clearEdit'");
    target.iv_clear_edit = Utils.castView(view, R.id.iv_clear_edit, "field 'iv_clear_edit'", ImageView.class);
    view2131230900 = view;
    // target is a final parameter so the anonymous listener can capture it and forward the click
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdit();
      }
    });
    target.tfl_search_history = Utils.findRequiredViewAsType(source, R.id.tfl_search_history, "field 'tfl_search_history'", TagFlowLayout.class);
    target.rv_search_list = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rv_search_list'", RecyclerView.class);
    target.tv_hot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tv_hot'", TextView.class);
    target.rv_hot_search_list = Utils.findRequiredViewAsType(source, R.id.rv_hot_search_list, "field 'rv_hot_search_list'", RecyclerView.class);
    // iv_delete and tv_cancel are bound only for their clicks and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'deleteHistory'");
    view2131230906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind. Without it, the listener removals below would dereference
    // view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_search_house = null;
    target.status_view = null;
    target.rl_search_history = null;
    target.iv_search_icon = null;
    target.iv_clear_edit = null;
    target.tfl_search_history = null;
    target.rv_search_list = null;
    target.tv_hot = null;
    target.rv_hot_search_list = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;

    this.target = null;
  }
}
