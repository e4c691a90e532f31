/*
 * Shows a city report. init sets up the title bar and posts to city_report/city_report_index. On a
 * 200 response the body is parsed into ReportIndexData, whose daily-turnover and add-daily lists
 * fill two RecyclerViews. Both lists share one row layout but show different fields. Tapping a row
 * in either list opens HouseDetailsActivity with that row's id, and two text links open the full
 * transaction and increase lists. No adapter is set until a successful response arrives, so both
 * lists stay empty until then.
 */
package com.ixlanix.zhukepai.activity.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.StrUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.AddDailyItem;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.ReportIndexData;

import java.util.List;

public class CityReportActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.rv_transaction)
    RecyclerView rv_transaction;
    @BindView(R.id.rv_increase)
    RecyclerView rv_increase;
    @BindView(R.id.tv_date_1)
    TextView tv_date_1;
    @BindView(R.id.tv_date_2)
    TextView tv_date_2;

    /**
     * Assigned only in the success callback after a 200 code. initTransactionAdapter dereferences
     * it, so that method must run only after this field is set.
     */
    private ReportIndexData mReportIndexData;
    /**
     * Both adapters exist only after the first successful load, and each wraps a list taken
     * directly from mReportIndexData.
     */
    private BaseQuickAdapter<AddDailyItem,BaseViewHolder> mDailyTurnoverAdapter;
    private BaseQuickAdapter<AddDailyItem,BaseViewHolder> mAddDailyAdapter;

    @Override
    public Object setLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        // The title bar's right text is the city stored in LattePreference. Its right-click
        // listener is empty, so tapping it does nothing.
        initTitleBar("城市报告",LattePreference.getCity(), R.color.black_1, new OnRightClickListener() {
            @Override
            public void OnRightClick() {

            }
        });
        // One request is made per init and there is no retry, so a failed load leaves the screen
        // without lists.
        loadTransactionData();
    }

    //加载城市报告数据
    private void loadTransactionData() {
        RestClient.builder().url("city_report/city_report_index")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--"+response);
                        // Parsing takes two steps: the envelope gives code, message and info, then
                        // info is parsed again into ReportIndexData. Any code other than 200 only
                        // toasts the server's message and builds no adapters.
                        BaseResponse baseResponse = JSON.parseObject(response,BaseResponse.class);
                        if(baseResponse.getCode()==200){
                            mReportIndexData = JSON.parseObject(baseResponse.getInfo(),ReportIndexData.class);
                            initTransactionAdapter();
                        }else {
                            ToastUtil.show(baseResponse.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--"+code+"---"+msg);
                        // Only codes 403 and 415 show a fixed toast; every other code is only
                        // logged.
                        switch (code){
                            case 403://账户或密码错误
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415://账户未注册
                                ToastUtil.show("账户未注册！");
                                break;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Failure is only logged, so the user sees no message.
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();
    }

    private void initTransactionAdapter() {
        // Both labels read the daily-turnover time and wrap it in parentheses, so a time of T
        // shows as (T).
        tv_date_1.setText("("+mReportIndexData.getDaily_turnover().getTime()+")");
        tv_date_2.setText("("+mReportIndexData.getDaily_turnover().getTime()+")");

        // Declared final so the click listener can capture it. The click position indexes the same
        // list the adapter renders, so position and item stay in step.
        final List<AddDailyItem> dailyTurnoverList = mReportIndexData.getDaily_turnover().getList();
        mDailyTurnoverAdapter = new BaseQuickAdapter<AddDailyItem, BaseViewHolder>(R.layout.item_transaction_house_res,dailyTurnoverList) {
            @Override
            protected void convert(BaseViewHolder helper, AddDailyItem item) {
                // Turnover rows have no start time, and the row layout is shared with the
                // add-daily list, so that view is hidden here.
                helper.getView(R.id.tv_start_time).setVisibility(View.GONE);//隐藏起拍时间
                helper.setText(R.id.tv_house_res_name,item.getTitle());//标题
                helper.setText(R.id.tv_house_res_info,"面积:"+item.getArea()+",楼层:"+item.getFloor());//面积，楼层
                // Turnover rows put a label only on the deal price; the average price on the next
                // line is shown without a label.
                helper.setText(R.id.tv_house_res_starting_price,"成交价"+ StrUtils.toTwoDecimal(item.getConsultPrice()));//成交价
                helper.setText(R.id.tv_house_res_evaluation_price,StrUtils.toTwoDecimal(item.getAverage_price()));//均价

                // Glide is tied to this activity, so loads follow its lifecycle. The image is
                // center-cropped into the row's ImageView.
                Glide.with(CityReportActivity.this)
                        .load(item.getCoverImg())
                        .apply(new RequestOptions().centerCrop())
                        .into((ImageView) helper.getView(R.id.iv_house_img));//配图
            }
        };
        mDailyTurnoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The id is turned into a String by concatenation and passed under the key id.
                bundle.putString("id",""+dailyTurnoverList.get(position).getId());
                go(bundle,HouseDetailsActivity.class,false);
            }
        });
        // A LinearLayoutManager built from a context lays rows out vertically.
        rv_transaction.setLayoutManager(new LinearLayoutManager(this));
        rv_transaction.setAdapter(mDailyTurnoverAdapter);

        final List<AddDailyItem> addDailyList = mReportIndexData.getAdd_daily().getList();
        mAddDailyAdapter = new BaseQuickAdapter<AddDailyItem, BaseViewHolder>(R.layout.item_transaction_house_res,addDailyList) {
            @Override
            protected void convert(BaseViewHolder helper, AddDailyItem item) {
                // This adapter sets the start-time text but never changes its visibility, so the
                // view keeps its layout default.
                helper.setText(R.id.tv_start_time,"起拍时间:"+item.getStart());//起拍时间
                helper.setText(R.id.tv_house_res_name,item.getTitle());//标题
                helper.setText(R.id.tv_house_res_info,"面积:"+item.getArea()+",楼层:"+item.getFloor());//面积，楼层
                // Add-daily rows show the starting price and the assessed price, each with its own
                // label, in place of the deal and average prices.
                helper.setText(R.id.tv_house_res_starting_price,"起拍价"+ StrUtils.toTwoDecimal(item.getInitialPrice()));//起拍价
                helper.setText(R.id.tv_house_res_evaluation_price,"评估价"+ StrUtils.toTwoDecimal(item.getMarketPrice()));//评估价

                Glide.with(CityReportActivity.this)
                        .load(item.getCoverImg())
                        .apply(new RequestOptions().centerCrop())
                        .into((ImageView) helper.getView(R.id.iv_house_img));//配图
            }
        };
        mAddDailyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // As in the turnover list, the tapped item's id is passed under the key id.
                bundle.putString("id",""+addDailyList.get(position).getId());
                go(bundle,HouseDetailsActivity.class,false);
            }
        });
        rv_increase.setLayoutManager(new LinearLayoutManager(this));
        rv_increase.setAdapter(mAddDailyAdapter);
    }

    /**
     * Called by the binding class when tv_all_increase is clicked.
     */
    @OnClick(R.id.tv_all_increase)
    void allIncrease(){
        go(AllIncreaseActivity.class,false);
    }

    /**
     * Called by the binding class when tv_all_transaction is clicked.
     */
    @OnClick(R.id.tv_all_transaction)
    void allTransaction(){
        go(AllTransactionActivity.class,false);
    }

}
