/*
 * Binds CityInfoHeadView's annotated fields to the views found by id in the inflated header and
 * wires the reset-location view to call resetLocation through a debounced click listener.
 * ButterKnife.bind creates it and returns it as the Unbinder; unbind clears the same fields and
 * the listener, so the header no longer holds the views.
 */
package com.ixlanix.zhukepai.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class CityInfoHeadView_ViewBinding<T extends CityInfoHeadView> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from it.
     */
    private View tv_reset_location;

    @UiThread
    public CityInfoHeadView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // string names the field in that error.
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.rv_hot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rv_hot'", RecyclerView.class);
        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
        target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_reset_location, "method 'resetLocation'");
        tv_reset_location = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetLocation();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_location = null;
        target.rv_hot = null;
        target.rv_history = null;
        target.tv_history = null;

        tv_reset_location.setOnClickListener(null);
        tv_reset_location = null;

        this.target = null;
    }
}
