/*
 * Shows a list of help questions, each of which can be expanded to show its answer. init() sets up
 * the title bar and calls loadData(), which fetches the question list and passes it to
 * initAdapter(). initAdapter() builds the RecyclerView adapter with a parallel answer cache,
 * mContentList. Tapping a question either shows the cached answer or calls loadDetail(). When
 * loadDetail() returns, it stores the answer at that row's position and refreshes the row, so
 * convert() draws it.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.HelpRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.rv_help)
    RecyclerView rv_help;

    /**
     * Replaced with a new instance each time initAdapter() runs, that is, on each successful list
     * load.
     */
    private BaseQuickAdapter<HelpRsp, BaseViewHolder> mAdapter;
    /**
     * mHelpRspList holds the questions from the server. mContentList has the same length, with one
     * slot per row; a slot's title holds that row's fetched answer and stays empty until
     * loadDetail() fills it.
     */
    private List<HelpRsp> mHelpRspList, mContentList;

    private boolean init;

    @Override
    public Object setLayout() {
        return R.layout.activity_help;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        // The right-hand button opens FeedbackActivity; the false flag is passed through to go()
        // unchanged.
        initTitleBar("常见帮助", "反馈", new OnRightClickListener() {
            @Override
            public void OnRightClick() {
                go(FeedbackActivity.class, false);
            }
        });
        // The list loads once per init(); rows and answers appear only after the requests succeed.
        loadData();
    }


    /**
     * Posts to opinion/helpList and builds the adapter only when the reply body has code 200. Any
     * other body code shows the server message, HTTP error codes are handled in onError, and
     * transport failures are only logged.
     */
    private void loadData() {
        RestClient.builder()
                .url("opinion/helpList")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        final BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        // getLists() is parsed as a JSON array of HelpRsp; this list becomes the
                        // adapter's data.
                        mHelpRspList = JSON.parseArray(baseResponse.getLists(), HelpRsp.class);
                        initAdapter();

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only 415 and 403 show a toast; every other error code is logged and
                        // nothing more.
                        switch (code) {
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }

    /**
     * Must run after mHelpRspList is set, because both the cache size and the adapter data come
     * from it.
     */
    private void initAdapter() {
        // The cache is filled with empty HelpRsp objects rather than left empty, so get(position)
        // and set(position) in convert() and loadDetail() stay within range. For example, 5
        // questions give 5 blank slots.
        mContentList = new ArrayList<>();
        for (int i = 0; i < mHelpRspList.size(); i++) {
            mContentList.add(new HelpRsp());
        }
        mAdapter = new BaseQuickAdapter<HelpRsp, BaseViewHolder>(R.layout.item_help, mHelpRspList) {
            @Override
            protected void convert(final BaseViewHolder helper, final HelpRsp item) {
                final TextView view = helper.getView(R.id.tv_title);
                final TextView tv_info = helper.getView(R.id.tv_info);
                view.setText("Q：" + item.getTitle());
                // After notifyItemChanged this shows the cached answer. Rows without an answer
                // hide tv_info, which a recycled row may still show for another question.
                if (!TextUtils.isEmpty(mContentList.get(helper.getLayoutPosition()).getTitle())) {
                    tv_info.setVisibility(View.VISIBLE);
                    tv_info.setText("A：" + mContentList.get(helper.getLayoutPosition()).getTitle());
                } else {
                    tv_info.setVisibility(View.GONE);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each tap toggles tv_info. Showing it uses the cached answer if one
                        // exists; otherwise it starts a fetch, and the text appears when
                        // notifyItemChanged re-runs convert().
                        if (tv_info.getVisibility() == View.GONE) {
                            tv_info.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(mContentList.get(helper.getLayoutPosition()).getTitle())) {
                                // getLayoutPosition() is read at tap time, so the answer is stored
                                // under the row's current position.
                                loadDetail(helper.getLayoutPosition(), item.getId());
                            } else {
                                tv_info.setText("A：" + mContentList.get(helper.getLayoutPosition()).getTitle());
                            }
                        } else {
                            tv_info.setVisibility(View.GONE);
                        }

                    }
                });

            }
        };
        rv_help.setLayoutManager(new LinearLayoutManager(this));
        rv_help.setAdapter(mAdapter);
    }

    /**
     * Fetches one question's answer by id and caches it at layoutPosition. The slot and the row
     * are updated only when the reply body has code 200.
     */
    private void loadDetail(final int layoutPosition, String id) {
        // The request parameters are a map with a single id entry.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("id", id);
        RestClient.builder()
                .url("opinion/helpDetails")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        final BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }

                        HelpRsp item = new HelpRsp();
                        // getInfo() is parsed as a JSON object, and only its content string is
                        // kept. It goes in the title field because convert() reads answers from
                        // there.
                        item.setTitle(JSON.parseObject(baseResponse.getInfo()).getString("content"));
                        // Replacing the slot, instead of changing it in place, leaves the blank
                        // objects made by initAdapter() untouched.
                        mContentList.set(layoutPosition, item);
                        // Rebinding this row makes convert() see the non-empty answer, set tv_info
                        // visible and fill in its text.
                        mAdapter.notifyItemChanged(layoutPosition);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        switch (code) {
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }
}
