/*
 * Connects CollectionHouseActivity's annotated fields and click handlers to the views of its
 * layout. The constructor looks up each view by id in source and fails if a required view is
 * missing or has the wrong type. It attaches debouncing click listeners that call compared,
 * allSelect and deleteHouse. The three clicked views are kept so that unbind can detach their
 * listeners, then clear every bound field and the target.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixlanix.zhukepai.R;

public class CollectionHouseActivity_ViewBinding<T extends CollectionHouseActivity> implements Unbinder {
    protected T target;

    private View tvComparedView;
    private View cbSelectAllView;
    private View tvDeleteHouseView;

    @UiThread
    public CollectionHouseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.rv_collect_house = Utils.findRequiredViewAsType(source, R.id.rv_collect_house, "field 'rv_collect_house'", RecyclerView.class);
        target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
        target.rl_edit_bar = Utils.findRequiredViewAsType(source, R.id.rl_edit_bar, "field 'rl_edit_bar'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_compared, "field 'tv_compared' and method 'compared'");
        target.tv_compared = Utils.castView(view, R.id.tv_compared, "field 'tv_compared'", TextView.class);
        tvComparedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.compared();
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'cb_select_all' and method 'allSelect'");
        target.cb_select_all = Utils.castView(view, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
        cbSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.allSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_house, "field 'tv_delete_house' and method 'deleteHouse'");
        target.tv_delete_house = Utils.castView(view, R.id.tv_delete_house, "field 'tv_delete_house'", TextView.class);
        tvDeleteHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteHouse();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.rv_collect_house = null;
        target.status_view = null;
        target.rl_edit_bar = null;
        target.tv_compared = null;
        target.cb_select_all = null;
        target.tv_delete_house = null;

        tvComparedView.setOnClickListener(null);
        tvComparedView = null;
        cbSelectAllView.setOnClickListener(null);
        cbSelectAllView = null;
        tvDeleteHouseView.setOnClickListener(null);
        tvDeleteHouseView = null;

        this.target = null;
    }
}
