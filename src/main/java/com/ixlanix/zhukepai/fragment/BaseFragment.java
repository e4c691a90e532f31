/*
 * Subclasses supply a layout id or a ready View and fill in onBindView. The ButterKnife Unbinder
 * is kept for onDestroyView. EventBus registration happens only through initEventBus and is undone
 * in onDestroy.
 */
package com.ixlanix.zhukepai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every tab page: inflates setLayout(), binds its views, then runs onBindView(..).
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;

    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = setLayout();
        // A View is used as is. Anything else is cast to Integer and inflated, so returning
        // another type throws ClassCastException here.
        View rootView = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Runs after ButterKnife.bind, so bound fields are already set inside onBindView.
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Checking first means only fragments that called initEventBus are unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void initEventBus() {
        // The check makes repeated calls harmless, since EventBus throws when the same object
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void go(Class<?> clazz) {
        go(clazz, null);
    }

    public void go(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
