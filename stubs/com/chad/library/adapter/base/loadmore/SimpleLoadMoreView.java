// Replacement for BaseRecyclerViewAdapterHelper 2.x's default load-more footer, built in code (the stand-in has no layout resources of its own).
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SimpleLoadMoreView extends LoadMoreView {
    private final int mLoadingId = View.generateViewId();
    private final int mFailId = View.generateViewId();
    private final int mEndId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout footer = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addText(footer, mLoadingId, "正在加载中...");
        addText(footer, mFailId, "加载失败，请点我重试");
        addText(footer, mEndId, "没有更多数据");
        return footer;
    }

    private static void addText(FrameLayout footer, int id, String text) {
        TextView view = new TextView(footer.getContext());
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        footer.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Returns 0 where the library returns its footer layout resource, so the footer exists only
     * through createView and inflating this id would throw.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return mLoadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return mFailId;
    }

    @Override
    protected int getLoadEndViewId() {
        return mEndId;
    }
}
