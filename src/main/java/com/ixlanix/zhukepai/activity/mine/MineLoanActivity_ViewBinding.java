/*
 * Connects a MineLoanActivity to its layout. The constructor looks up five fields and two
 * clickable views inside source and wires their clicks to call() and process(), and unbind()
 * undoes all of it. The two clickable views are held in fields so unbind can detach their
 * listeners later.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.view.InfoProgressView;
import com.ixlanix.zhukepai.view.RatingBar;

public class MineLoanActivity_ViewBinding<T extends MineLoanActivity> implements Unbinder {
    protected T target;
    private View view2131230898;
    private View view2131231330;

    @UiThread
    public MineLoanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an ID is absent from source. A layout missing any of these
        // views therefore fails here instead of leaving a null field behind.
        target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.rb_c_star = Utils.findRequiredViewAsType(source, R.id.rb_c_star, "field 'rb_c_star'", RatingBar.class);
        target.ip_info = Utils.findRequiredViewAsType(source, R.id.ip_info, "field 'ip_info'", InfoProgressView.class);
        view = Utils.findRequiredView(source, R.id.iv_call, "method 'call'");
        view2131230898 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // dispatched, so a quick double tap on the call icon opens the dialer once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.call();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_process_info, "method 'process'");
        view2131231330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.process();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.status_view = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.rb_c_star = null;
        target.ip_info = null;

        view2131230898.setOnClickListener(null);
        view2131230898 = null;
        view2131231330.setOnClickListener(null);
        view2131231330 = null;

        this.target = null;
    }
}
