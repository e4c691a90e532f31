/*
 * LinearLayoutManager whose scrolling in either direction can be switched off at run time. Each
 * can-scroll check requires both the local flag and the superclass answer, so disabling blocks
 * scrolling, and enabling only allows the direction the orientation already supports.
 */
package com.ixlanix.zhukepai.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class ScrollableLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;//默认可以滚动


    public ScrollableLinearLayoutManager(Context context) {
        super(context);
    }

    public ScrollableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollableLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The RecyclerView asks these checks again on each touch and scroll, so the new value affects
     * the next gesture without a relayout.
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

}
