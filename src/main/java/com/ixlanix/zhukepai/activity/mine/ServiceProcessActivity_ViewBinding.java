/*
 * Binds ServiceProcessActivity's status_view and ip_info from source, throwing if either ID is
 * missing. unbind() clears both fields and the target, so a second unbind throws
 * IllegalStateException. No click listeners are involved, so there is nothing else to detach.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.view.InfoProgressView;

public class ServiceProcessActivity_ViewBinding<T extends ServiceProcessActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ServiceProcessActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
        target.ip_info = Utils.findRequiredViewAsType(source, R.id.ip_info, "field 'ip_info'", InfoProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.status_view = null;
        target.ip_info = null;

        this.target = null;
    }
}
