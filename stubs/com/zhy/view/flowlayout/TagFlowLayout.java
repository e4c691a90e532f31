// Replacement for hongyangAndroid's TagFlowLayout: a FlowLayout filled from a TagAdapter, reporting tag taps and keeping up to maxSelectCount tags selected (-1: no limit, 0: none).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    private int mMaxSelectCount = -1;
    /**
     * The library also exposes the selection through getSelectedList and an OnSelectListener and
     * saves it with the view state, but this stub keeps it only in this set, which is cleared on
     * each adapter or data change.
     */
    private final Set<Integer> mSelected = new LinkedHashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
        mSelected.clear();
        refreshSelection();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        mSelected.clear();
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                mSelected.clear();
                fill();
            }
        });
        fill();
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        removeAllViews();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            if (tag.getLayoutParams() == null) {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                tag.setLayoutParams(lp);
            }
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
        refreshSelection();
    }

    private void toggle(int position) {
        if (!mSelected.remove(position)) {
            if (mMaxSelectCount == 1) {
                mSelected.clear();
            }
            if (mMaxSelectCount < 0 || mSelected.size() < mMaxSelectCount) {
                mSelected.add(position);
            }
        }
        refreshSelection();
    }

    private void refreshSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mSelected.contains(i));
        }
    }
}
