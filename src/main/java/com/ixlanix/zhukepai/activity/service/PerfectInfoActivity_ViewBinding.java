/*
 * Connects the activity's view fields to views found under a given root and routes clicks on the
 * city, budget, purpose and loan fields to the matching picker methods. unbind reverses this: it
 * clears the fields, removes the listeners and drops its references, so it can run only once.
 */
package com.ixlanix.zhukepai.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.view.InfoProgressView;

/**
 * Keeps the target and the four clickable views so that unbind can detach their listeners.
 */
public class PerfectInfoActivity_ViewBinding<T extends PerfectInfoActivity> implements Unbinder {
  protected T target;

  private View view2131231230;

  private View view2131231228;

  private View view2131231334;

  private View view2131231293;

  /**
   * Must run on the UI thread; each description string names the field and method reported if a
   * required view is missing from source.
   */
  @UiThread
  public PerfectInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.ip_info = Utils.findRequiredViewAsType(source, R.id.ip_info, "field 'ip_info'", InfoProgressView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'city'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view2131231230 = view;
    // Uses a debouncing listener so that rapid repeat taps do not call city more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.city();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_budget, "field 'tv_budget' and method 'budget'");
    target.tv_budget = Utils.castView(view, R.id.tv_budget, "field 'tv_budget'", TextView.class);
    view2131231228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.budget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_purpose, "field 'tv_purpose' and method 'purpose'");
    target.tv_purpose = Utils.castView(view, R.id.tv_purpose, "field 'tv_purpose'", TextView.class);
    view2131231334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purpose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loan, "field 'tv_loan' and method 'loan'");
    target.tv_loan = Utils.castView(view, R.id.tv_loan, "field 'tv_loan'", TextView.class);
    view2131231293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loan();
      }
    });
    // The text field is only bound; its watcher is added by the activity itself.
    target.et_other = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'et_other'", EditText.class);
  }

  /**
   * A second call throws because target is already null. Otherwise it clears every bound field,
   * then detaches and forgets the four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.ip_info = null;
    target.tv_city = null;
    target.tv_budget = null;
    target.tv_purpose = null;
    target.tv_loan = null;
    target.et_other = null;

    view2131231230.setOnClickListener(null);
    view2131231230 = null;
    view2131231228.setOnClickListener(null);
    view2131231228 = null;
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
    view2131231293.setOnClickListener(null);
    view2131231293 = null;

    this.target = null;
  }
}
