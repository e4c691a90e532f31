/*
 * Pager adapter that inflates a fresh view from one layout for each page, lets the listener fill
 * it, and adds it to the pager's container. The view itself is returned as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.ixlanix.zhukepai.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class CommonPageAdapter extends PagerAdapter {
    private Context mContext;
    private int mCount;
    private int mLayoutId;
    private OnBindListener mListener;

    public interface OnBindListener{
        void convert(View view, int position);
    }

    public CommonPageAdapter(Context context, int count, int layoutId, OnBindListener mListener) {
        mContext = context;
        mCount = count;
        mLayoutId = layoutId;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating with a null parent leaves the view detached, so convert fills it before
        // addView attaches it to the container.
        View view = View.inflate(mContext, mLayoutId, null);
        if (mListener != null){
            mListener.convert(view, position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
