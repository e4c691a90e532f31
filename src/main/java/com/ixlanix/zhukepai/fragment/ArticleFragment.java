/*
 * Shows articles in a pull-to-refresh list that loads ten per page from article/index and adds
 * pages as the user scrolls. onBindView builds the adapter and its click, load-more and refresh
 * listeners, then asks for page 1. loadData posts mPage; on success it clears the list for page 1,
 * appends the parsed page and stores the server's total. Load-more compares the list size with
 * that total. Failures step mPage back so the same page is asked for again.
 */
package com.ixlanix.zhukepai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.news.NewsArticleDetailActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.NewsVideoData;
import com.ixlanix.zhukepai.view.SmailLoadMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Paged list of type "1" articles; a tap opens the article detail.
 */
public class ArticleFragment extends BaseFragment {

    /**
     * The page to request next. It starts at 1, is raised before each load-more and is set back to
     * 1 on refresh.
     */
    private int mPage = 1;
    /**
     * The total the server reports, taken from the last successful reply. It is 0 before the first
     * reply, so a load-more before then ends at once, because 0 < 0 is false.
     */
    private int mDataTotal;
    private SwipeRefreshLayout srl_article;
    /**
     * The adapter holds this same list, so it is cleared and filled in place, followed by
     * notifyDataSetChanged, rather than replaced.
     */
    private List<NewsVideoData> mArticleList = new ArrayList<>();
    private BaseQuickAdapter<NewsVideoData, BaseViewHolder> mArticleAdapter;

    public static Fragment newInstance() {
        return new ArticleFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_video;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        RecyclerView rv_article = view.findViewById(R.id.rv_video);
        srl_article = view.findViewById(R.id.srl_video);
        mArticleAdapter = new BaseQuickAdapter<NewsVideoData, BaseViewHolder>(R.layout.item_info, mArticleList) {
            @Override
            protected void convert(BaseViewHolder helper, NewsVideoData item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_date, "发布于" + item.getCreate_time())
                        .setText(R.id.tv_content, item.getDescription());
                Glide.with(getActivity()).load(item.getImg_url()).into((ImageView) helper.getView(R.id.iv_info_img));
            }
        };
        mArticleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle data = new Bundle();
                // The id goes as a String (for example, id 42 becomes "42") and the type as the
                // int 1.
                data.putString("id", mArticleList.get(position).getId() + "");
                data.putInt("type", 1);
                go(NewsArticleDetailActivity.class, data);
            }
        });
        rv_article.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_article.setAdapter(mArticleAdapter);
        mArticleAdapter.setLoadMoreView(new SmailLoadMoreView());
        mArticleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with a total of 25 and 20 shown, this asks for page 3, which brings the
                // last 5. With 25 shown the test fails and loadMoreEnd shows the end footer.
                if (mArticleList.size() < mDataTotal) {
                    mPage++;
                    loadData();
                } else {
                    mArticleAdapter.loadMoreEnd();
                }
            }
        }, rv_article);
        srl_article.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success branch clear the old items before adding the
                // fresh first page.
                mPage = 1;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("token", LattePreference.getToken());
        params.put("type", "1");
        params.put("page", mPage);
        params.put("pagesize", 10);
        RestClient.builder()
                .url("article/index")
                .params(params)
                .showLoader(false)
                .loader(getActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Stops the swipe spinner first, so it stops even when the reply code is
                        // an error.
                        srl_article.setRefreshing(false);
                        BaseResponse res = JSON.parseObject(response, BaseResponse.class);
                        // A non-200 code shows the message and steps a later page back, leaving
                        // the list as it was.
                        if (res.getCode() != 200) {
                            ToastUtil.show(res.getMessage());
                            loadMoreFailed();
                            return;
                        }
                        // Cleared only after a 200 reply, so a failed refresh keeps the old items
                        // on screen. Later pages append.
                        if (mPage == 1) {
                            mArticleList.clear();
                        }
                        if (mArticleAdapter.isLoading()) {
                            mArticleAdapter.loadMoreComplete();
                        }
                        mDataTotal = res.getTotal();
                        mArticleList.addAll(JSON.parseArray(res.getLists(), NewsVideoData.class));
                        // Set when the list is still empty after the append, such as a first page
                        // with no items.
                        if (mArticleList.size() == 0) {
                            mArticleAdapter.setEmptyView(R.layout.page_empty);
                        }
                        mArticleAdapter.notifyDataSetChanged();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure both end the spinner and give back a later page, the
                        // same as a non-200 code.
                        srl_article.setRefreshing(false);
                        loadMoreFailed();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        srl_article.setRefreshing(false);
                        loadMoreFailed();
                    }
                })
                .builder()
                .post();
    }

    /** A failed later page gives its number back and shows the retry footer, so a tap asks for it again. */
    private void loadMoreFailed() {
        // Page 1 has nothing to give back, so a failed refresh or first load just leaves the list
        // and the footer as they were.
        if (mPage > 1) {
            mPage--;
            mArticleAdapter.loadMoreFail();
        }
    }
}
