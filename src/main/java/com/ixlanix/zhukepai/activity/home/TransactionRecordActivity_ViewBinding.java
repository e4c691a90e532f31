/*
 * Assigns TransactionRecordActivity's status_view and rv_all_transaction_record from the root view
 * in the constructor and clears both in unbind. Each lookup throws an exception naming the field
 * if its id is absent.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class TransactionRecordActivity_ViewBinding<T extends TransactionRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TransactionRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.rv_all_transaction_record = Utils.findRequiredViewAsType(source, R.id.rv_all_transaction_record, "field 'rv_all_transaction_record'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once, because the first call sets target to null and any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.status_view = null;
    target.rv_all_transaction_record = null;

    this.target = null;
  }
}
