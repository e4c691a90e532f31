/*
 * Attaches a FeedbackActivity to its inflated layout. The constructor finds the status-bar spacer,
 * the feedback and phone inputs, and the submit button in the source view, and stores them on the
 * target. Taps on the submit button are routed to target.submit(). unbind() detaches everything
 * and may be called only once per binding.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind() can remove the click listener it installed on the submit button.
   */
  private View view2131231366;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.et_feedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'et_feedback'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The message string is used in the exception thrown when R.id.tv_submit is not in the layout.
    view2131231366 = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    // The debouncing listener keeps a quick burst of taps from calling submit() more than once.
    view2131231366.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() reaches this point with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.status_view = null;
    target.et_feedback = null;
    target.et_phone = null;

    view2131231366.setOnClickListener(null);
    view2131231366 = null;

    this.target = null;
  }
}
