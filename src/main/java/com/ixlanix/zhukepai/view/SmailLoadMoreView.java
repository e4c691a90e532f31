package com.ixlanix.zhukepai.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixlanix.zhukepai.R;

/**
 * The lists' load-more footer: loading, failed (tap to retry) and no-more states.
 */
public class SmailLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.fl_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.fl_load_more_end;
    }
}
