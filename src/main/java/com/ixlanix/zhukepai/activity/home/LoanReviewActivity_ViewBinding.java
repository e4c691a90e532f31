/*
 * Wires a LoanReviewActivity's fields and click handlers to views in its layout when constructed,
 * and undoes that wiring in unbind. Three text views each get both a field and a click handler.
 * Eleven edit texts get fields only. The submit view gets only a handler, which calls check. Views
 * with handlers are also kept in private fields so unbind can detach their listeners after the
 * target's fields are nulled.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class LoanReviewActivity_ViewBinding<T extends LoanReviewActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three View fields serve
   * the same purpose for their views.
   */
  private View view2131231297;

  private View view2131231248;

  private View view2131231257;

  private View view2131231366;

  @UiThread
  public LoanReviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the layout lacks the id, so
    // a renamed or removed view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_marital_status, "field 'tv_marital_status' and method 'maritalStatus'");
    target.tv_marital_status = Utils.castView(view, R.id.tv_marital_status, "field 'tv_marital_status'", TextView.class);
    view2131231297 = view;
    // The debouncing listener ignores further taps until the main thread has run its reset, so a
    // quick double tap calls maritalStatus once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maritalStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'tv_education' and method 'education'");
    target.tv_education = Utils.castView(view, R.id.tv_education, "field 'tv_education'", TextView.class);
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.education();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_external_guarantee, "field 'tv_external_guarantee' and method 'externalGuarantee'");
    target.tv_external_guarantee = Utils.castView(view, R.id.tv_external_guarantee, "field 'tv_external_guarantee'", TextView.class);
    view2131231257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.externalGuarantee();
      }
    });
    // These inputs have no handler, so they are assigned directly with a type check and need no
    // stored View.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_id_card = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'et_id_card'", EditText.class);
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.et_monthly_income = Utils.findRequiredViewAsType(source, R.id.et_monthly_income, "field 'et_monthly_income'", EditText.class);
    target.et_loan_amount = Utils.findRequiredViewAsType(source, R.id.et_loan_amount, "field 'et_loan_amount'", EditText.class);
    target.et_estate = Utils.findRequiredViewAsType(source, R.id.et_estate, "field 'et_estate'", EditText.class);
    target.et_loan_num = Utils.findRequiredViewAsType(source, R.id.et_loan_num, "field 'et_loan_num'", EditText.class);
    target.et_car_loan_num = Utils.findRequiredViewAsType(source, R.id.et_car_loan_num, "field 'et_car_loan_num'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_wx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'et_wx'", EditText.class);
    target.et_mail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'et_mail'", EditText.class);
    // The submit view has a handler but no field on the activity, so only the stored View
    // references it.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'check'");
    view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_marital_status = null;
    target.tv_education = null;
    target.tv_external_guarantee = null;
    target.et_name = null;
    target.et_id_card = null;
    target.et_company = null;
    target.et_monthly_income = null;
    target.et_loan_amount = null;
    target.et_estate = null;
    target.et_loan_num = null;
    target.et_car_loan_num = null;
    target.et_phone = null;
    target.et_wx = null;
    target.et_mail = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures the target activity.
    view2131231297.setOnClickListener(null);
    view2131231297 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131231257.setOnClickListener(null);
    view2131231257 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;

    this.target = null;
  }
}
