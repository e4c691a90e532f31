/*
 * Shows a paged message list. init builds the adapter and then requests page 1 from message/index,
 * ten rows at a time. Pull-to-refresh resets mPage to 1 and load-more advances it, and both go
 * through loadData. Its success callback clears mDataList on page 1, appends the parsed rows,
 * records the server's total and redraws. mDataList is the adapter's own backing list, so the
 * callbacks change the screen by editing it and calling notifyDataSetChanged. A non-200 code, an
 * HTTP error or a transport failure goes to loadFailed, and tapping a row opens a house or article
 * detail screen chosen by the row's type.
 */
package com.ixlanix.zhukepai.activity.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.activity.news.NewsArticleDetailActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.InfoData;
import com.ixlanix.zhukepai.view.SmailLoadMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class InfoActivity extends BaseActivity {


    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.rv_info)
    RecyclerView rv_info;
    @BindView(R.id.srl_info)
    SwipeRefreshLayout srl_info;

    /**
     * 1-based page number sent as "page". Refresh resets it to 1 and load-more increments it
     * before each request; a failed load-more takes it back.
     */
    private int mPage = 1;
    /**
     * Built over mDataList in initAdapter. Its loading state is what tells the callbacks that a
     * response belongs to a load-more rather than a refresh.
     */
    private BaseQuickAdapter<InfoData, BaseViewHolder> mAdapter;
    /**
     * Backing list shared with mAdapter. Rows accumulate across pages, in server order.
     */
    private List<InfoData> mDataList = new ArrayList<>();
    /**
     * Total row count from the last successful response, compared with the rows held to decide
     * whether another page exists. It starts at 0, so a load-more before the first page arrives
     * ends paging at once (0 is not above 0).
     */
    private int mTotal;

    @Override
    public Object setLayout() {
        return R.layout.activity_info;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("消息", null, null);
        // The adapter must exist before loadData, because both the success and the failure paths
        // call mAdapter.
        initAdapter();
        loadData();
    }

    private void loadData() {

        // The same page and pagesize params serve both refresh and load-more; only mPage differs
        // between them.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("page", mPage);
        map.put("pagesize", 10);

        RestClient.builder()
                .url("message/index")
                .params(map)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // A reply whose code is not 200 is handled like a failed load: its message
                        // is shown and loadFailed takes the page step back.
                        BaseResponse res = JSON.parseObject(response, BaseResponse.class);
                        if (res.getCode() == 200) {
                            // Clearing only after page 1 succeeds lets a refresh replace the list,
                            // while a failed refresh leaves the old rows on screen.
                            if (mPage == 1)
                                mDataList.clear();
                            // Only the spinner that started this request is running, so each
                            // indicator is stopped only if it is active. Page 1 also reopens
                            // paging that an earlier end or failure closed.
                            if (srl_info.isRefreshing())
                                srl_info.setRefreshing(false);
                            if (mPage == 1 || mAdapter.isLoading())
                                mAdapter.loadMoreComplete();
                            // Appends the page's rows after those already held. getLists carries
                            // the rows as JSON text, which is parsed here into InfoData.
                            mDataList.addAll(JSON.parseArray(res.getLists(), InfoData.class));
                            mTotal = res.getTotal();
                            // The empty view is set only when no rows are held at all, for example
                            // a first page with no messages.
                            if (mDataList.size() == 0)
                                mAdapter.setEmptyView(R.layout.page_empty);
                            // A full redraw is used because the list may have been cleared as well
                            // as appended to.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(res.getMessage());
                            loadFailed();
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                // Rolls back first, so the spinner and the page are reset whatever the code. Only
                // 403 and 415 get a toast; other codes are only logged.
                loadFailed();
                switch (code) {
                    case 403:
                        ToastUtil.show("账户或密码错误！");
                        break;
                    case 415:
                        ToastUtil.show("账户未注册！");
                        break;
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--失败");
                loadFailed();
            }
        }).builder().post();
    }

    /**
     * Stops the refresh spinner; a failed load-more shows the retry footer and gives its page back,
     * so a retry asks for that page again.
     */
    private void loadFailed() {
        srl_info.setRefreshing(false);
        if (mAdapter.isLoading()) {
            mPage--;
            mAdapter.loadMoreFail();
        }
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<InfoData, BaseViewHolder>(R.layout.item_info, mDataList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, InfoData item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_date, item.getNotice_time());
                ImageView iv_info_img = helper.getView(R.id.iv_info_img);
                // Type 1 rows get the reminder icon and every other type gets the news icon; the
                // click handler uses the same type test.
                if (item.getType() == 1) {
                    iv_info_img.setImageResource(R.mipmap.infor_icon_remind);
                } else {
                    iv_info_img.setImageResource(R.mipmap.infor_icon_news);
                }
            }
        };
        //item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both targets receive source_id as a string under "id"; only the article screen
                // also receives type 1.
                if (mDataList.get(position).getType() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mDataList.get(position).getSource_id() + "");
                    go(bundle, HouseDetailsActivity.class, false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", mDataList.get(position).getSource_id() + "");
                    bundle.putInt("type", 1);
                    go(bundle, NewsArticleDetailActivity.class, false);
                }
            }
        });
        //设置自定义加载更多
        mAdapter.setLoadMoreView(new SmailLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is fetched while the server total exceeds the rows held. With a
                // total of 25, pages 1 to 3 bring 10, 20 and 25 rows, and the next request ends
                // paging because 25 is not above 25.
                if (mTotal > mDataList.size()) {
                    mPage++;
                    loadData();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, rv_info);
        rv_info.setLayoutManager(new LinearLayoutManager(this));
        rv_info.setAdapter(mAdapter);

        srl_info.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page. The success path then clears the old rows and
                // reopens paging.
                mPage = 1;
                loadData();
            }
        });
    }
}
