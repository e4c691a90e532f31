/*
 * Connects ServiceFragment to its root view. The constructor looks up thirteen views by id, checks
 * each against its declared type and stores it in the matching fragment field. It then attaches
 * click listeners on three more views, which call call(), callComplaint() and perfectInfo().
 * unbind reverses both steps and can run only once.
 */
package com.ixlanix.zhukepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.view.InfoProgressView;
import com.ixlanix.zhukepai.view.RatingBar;

public class ServiceFragment_ViewBinding<T extends ServiceFragment> implements Unbinder {
  protected T target;

  /**
   * The three click views have no field in the fragment, so they are held here only so unbind can
   * remove their listeners.
   */
  private View callView;
  private View callComplaintView;
  private View perfectInfoView;

  @UiThread
  public ServiceFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source or the view is not of the
    // given class, so a layout mismatch shows up here rather than as a null later.
    target.rb_star = Utils.findRequiredViewAsType(source, R.id.rb_star, "field 'rb_star'", RatingBar.class);
    target.ip_info = Utils.findRequiredViewAsType(source, R.id.ip_info, "field 'ip_info'", InfoProgressView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.rb_c_star = Utils.findRequiredViewAsType(source, R.id.rb_c_star, "field 'rb_c_star'", RatingBar.class);
    target.tv_complaint_phone = Utils.findRequiredViewAsType(source, R.id.tv_complaint_phone, "field 'tv_complaint_phone'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_budget = Utils.findRequiredViewAsType(source, R.id.tv_budget, "field 'tv_budget'", TextView.class);
    target.tv_purpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'tv_purpose'", TextView.class);
    target.tv_loan = Utils.findRequiredViewAsType(source, R.id.tv_loan, "field 'tv_loan'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
    View iv_call;
    iv_call = Utils.findRequiredView(source, R.id.iv_call, "method 'call'");
    callView = iv_call;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap does not open the dialer or the info screen twice.
    iv_call.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    View iv_call_complaint;
    iv_call_complaint = Utils.findRequiredView(source, R.id.iv_call_complaint, "method 'callComplaint'");
    callComplaintView = iv_call_complaint;
    iv_call_complaint.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callComplaint();
      }
    });
    View tv_perfect_info;
    tv_perfect_info = Utils.findRequiredView(source, R.id.tv_perfect_info, "method 'perfectInfo'");
    perfectInfoView = tv_perfect_info;
    tv_perfect_info.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.perfectInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rb_star = null;
    target.ip_info = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.rb_c_star = null;
    target.tv_complaint_phone = null;
    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_city = null;
    target.tv_budget = null;
    target.tv_purpose = null;
    target.tv_loan = null;
    target.tv_other = null;

    // Removing the listeners drops the references to the fragment that each anonymous listener
    // holds through the captured target.
    callView.setOnClickListener(null);
    callView = null;
    callComplaintView.setOnClickListener(null);
    callComplaintView = null;
    perfectInfoView.setOnClickListener(null);
    perfectInfoView = null;

    // Clearing target last is what makes the null check above reject a repeated unbind.
    this.target = null;
  }
}
