/*
 * Finds the four views of the keyword result screen in a root view and assigns them to the
 * activity's fields, then clears them again on unbind. No click handlers are attached, so unbind
 * only nulls fields. It must not be called twice, because the null target check throws.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class SearchHouseByKeyActivity_ViewBinding<T extends SearchHouseByKeyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchHouseByKeyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // status_view is kept as a plain View. The other three lookups also check the view's class.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.tv_keyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tv_keyword'", TextView.class);
    target.tv_house_num = Utils.findRequiredViewAsType(source, R.id.tv_house_num, "field 'tv_house_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.fl_content = null;
    target.tv_keyword = null;
    target.tv_house_num = null;

    this.target = null;
  }
}
