/*
 * Shows a paged list of video articles from the "article/index" endpoint, with pull-to-refresh and
 * load-more. loadData posts the current mPage. On a 200 response it appends the parsed items to
 * mVideoList, the same list the adapter renders. Refresh sets mPage to 1, so the next successful
 * response clears the list first. Load-more raises mPage while fewer items are held than the total
 * the server reported. Every failing outcome stops the refresh spinner and, for pages after the
 * first, rolls mPage back and shows the adapter's retry footer.
 */
package com.ixlanix.zhukepai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.lib_suw.web.WebActivity;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.news.NewsArticleDetailActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.EventMsg;
import com.ixlanix.zhukepai.bean.NewsVideoData;
import com.ixlanix.zhukepai.view.SmailLoadMoreView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment {

    /**
     * One-based page number sent as "page". Pull-to-refresh resets it to 1 and load-more
     * increments it; a failed load-more takes it back.
     */
    private int mPage=1;
    /**
     * Total item count from the last 200 response; load-more compares mVideoList.size() against it
     * to decide whether another page exists.
     */
    private int mDataTotal;

    @BindView(R.id.rv_video)
    RecyclerView rv_video;
    @BindView(R.id.srl_video)
    SwipeRefreshLayout srl_video;

    /**
     * Backing list handed to the adapter, so adding to or clearing it and then calling
     * notifyDataSetChanged is how the view updates.
     */
    private List<NewsVideoData> mVideoList=new ArrayList<>();
    private BaseQuickAdapter<NewsVideoData, BaseViewHolder> mVideoAdapter;

    public static Fragment newInstance() {
        return new VideoFragment();
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_video;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View view) {
        // The adapter and its listeners are set up before the first loadData, so the response
        // callbacks find mVideoAdapter already assigned.
        initEventBus();
        initVideoAdapter();
        loadData();
    }


    private void initVideoAdapter(){
        mVideoAdapter=new BaseQuickAdapter<NewsVideoData, BaseViewHolder>(R.layout.item_new_video,mVideoList) {
            @Override
            protected void convert(BaseViewHolder helper, final NewsVideoData item) {
                final ImageView iv_play=helper.getView(R.id.iv_play);
                final ImageView iv_thumb=helper.getView(R.id.iv_thumb);
                Glide.with(getActivity()).load(item.getImg_url()).into(iv_thumb);
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(mContext, WebActivity.class);
                        // The play button opens the item's video URL in WebActivity under the
                        // extra key "url".
                        intent.putExtra("url",item.getVideo_url());
                        mContext.startActivity(intent);
                    }
                });
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_date, "发布于"+item.getCreate_time())
                        .setText(R.id.tv_info, item.getDescription());
                helper.getView(R.id.tv_view_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data=new Bundle();
                        // The article id is passed as a string under "id", e.g. id 42 becomes
                        // "42".
                        data.putString("id", item.getId()+"");
                        go(NewsArticleDetailActivity.class,data);
                    }
                });
            }
        };
        rv_video.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_video.setAdapter(mVideoAdapter);
        mVideoAdapter.setLoadMoreView(new SmailLoadMoreView());
        mVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With a page size of 10 and a total of 25, pages 1 and 2 leave 20 items, so page
                // 3 is requested; after it, 25 is not below 25 and loadMoreEnd marks the list
                // finished.
                if(mVideoList.size()<mDataTotal){
                    mPage++;
                    loadData();
                }else{
                    mVideoAdapter.loadMoreEnd();
                }
            }
        }, rv_video);

        srl_video.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page number is reset here; the old items stay on screen until the
                // success path clears them.
                mPage = 1;
                loadData();
            }
        });
    }

    private void loadData(){
        // Request body: the token from LattePreference, type fixed at "2", the one-based page and
        // a page size of 10.
        WeakHashMap<String,Object> params=new WeakHashMap<>();
        params.put("token",LattePreference.getToken());
        params.put("type", "2");
        params.put("page",mPage);
        params.put("pagesize",10);
        RestClient.builder()
                .url("article/index")
                .params(params)
                .showLoader(false)
                .loader(getActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--"+response);
                        // The spinner is stopped on every outcome, including the non-200 branch
                        // just below.
                        if(srl_video.isRefreshing()){
                            srl_video.setRefreshing(false);
                        }
                        BaseResponse res=JSON.parseObject(response,BaseResponse.class);
                        if (res.getCode()!=200){
                            ToastUtil.show(res.getMessage());
                            // A non-200 code leaves mVideoList unchanged; loadMoreFailed only acts
                            // when mPage is above 1.
                            loadMoreFailed();
                            return;
                        }
                        // Clearing waits for a 200 response, so a failed refresh keeps the
                        // previous items.
                        if(mPage == 1){
                            mVideoList.clear();
                        }
                        // Closes the load-more footer only when a load-more is in progress, not
                        // after a refresh or the first load.
                        if(mVideoAdapter.isLoading()){
                            mVideoAdapter.loadMoreComplete();
                        }
                        // The total is taken again from every successful page, so the next
                        // load-more check uses the latest server count.
                        mDataTotal = res.getTotal();
                        mVideoList.addAll(JSON.parseArray(res.getLists(), NewsVideoData.class));
                        // The empty layout is set only when the list is still empty after
                        // appending, e.g. a first page with no items.
                        if(mVideoList.size()==0){
                            mVideoAdapter.setEmptyView(R.layout.page_empty);
                        }
                        mVideoAdapter.notifyDataSetChanged();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--"+code+"---"+msg);
                        if(srl_video.isRefreshing()){
                            srl_video.setRefreshing(false);
                        }
                        loadMoreFailed();
                        // Codes 403 and 415 show fixed toasts; any other code is only logged.
                        switch (code){
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                            default:break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        if(srl_video.isRefreshing()){
                            srl_video.setRefreshing(false);
                        }
                        loadMoreFailed();
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }

    /** A failed later page gives its number back and shows the retry footer, so a tap asks for it again. */
    private void loadMoreFailed(){
        // A failure on page 1 leaves mPage at 1, so it never drops below the first page and no
        // retry footer appears after a failed first load or refresh.
        if(mPage > 1){
            mPage--;
            mVideoAdapter.loadMoreFail();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStop(EventMsg msg){
        msg.getEventCode();
    }


}
