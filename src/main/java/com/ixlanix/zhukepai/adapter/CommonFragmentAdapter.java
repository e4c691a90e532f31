/*
 * Pager adapter that asks the listener for the fragment at each position and reports a page count
 * fixed at construction. FragmentPagerAdapter calls getItem only when the manager holds no
 * fragment for that position yet.
 */
package com.ixlanix.zhukepai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CommonFragmentAdapter extends FragmentPagerAdapter {
    private OnBindListener mListener;
    private int mCount;

    public interface OnBindListener{
        Fragment onBind(int position);
    }

    public CommonFragmentAdapter(FragmentManager fm, int count, OnBindListener mListener) {
        super(fm);
        this.mCount = count;
        this.mListener = mListener;
    }

    @Override
    public Fragment getItem(int position) {
        // With no listener, getItem returns null.
        if (mListener != null){
            return mListener.onBind(position);
        }
        return null;
    }


    @Override
    public int getCount() {
        return mCount;
    }
}
