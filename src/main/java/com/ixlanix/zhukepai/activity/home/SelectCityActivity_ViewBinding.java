/*
 * Connects SelectCityActivity's view fields to views in a root view and wires two click handlers,
 * then undoes both in unbind. The constructor looks up each required view by id, casting where a
 * type is given, and attaches debouncing listeners that call clearEdit and cancel on the target.
 * Two View fields keep the clicked views so unbind can detach their listeners. unbind can run only
 * once: a second call finds target null and throws.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.view.IndexView;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the iv_clear_edit view so unbind can remove its click listener.
   */
  private View view2131230900;

  private View view2131231229;

  @UiThread
  public SelectCityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.iv_index = Utils.findRequiredViewAsType(source, R.id.iv_index, "field 'iv_index'", IndexView.class);
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.rv_city = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rv_city'", RecyclerView.class);
    target.rv_search_list = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rv_search_list'", RecyclerView.class);
    target.et_search_city = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'et_search_city'", EditText.class);
    target.iv_search_icon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'iv_search_icon'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_clear_edit, "field 'iv_clear_edit' and method 'clearEdit'");
    target.iv_clear_edit = Utils.castView(view, R.id.iv_clear_edit, "field 'iv_clear_edit'", ImageView.class);
    view2131230900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdit();
      }
    });
    // tv_cancel gets only a click handler and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_hint = null;
    target.iv_index = null;
    target.status_view = null;
    target.rv_city = null;
    target.rv_search_list = null;
    target.et_search_city = null;
    target.iv_search_icon = null;
    target.iv_clear_edit = null;

    // Listeners are removed before the references are dropped, so these views stop calling
    // clearEdit and cancel on the target.
    view2131230900.setOnClickListener(null);
    view2131230900 = null;
    view2131231229.setOnClickListener(null);
    view2131231229 = null;

    this.target = null;
  }
}
