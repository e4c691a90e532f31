/*
 * Shows a list of bidding records passed in as a JSON string under the "data" extra. init sets the
 * status bar height and title, then parses the extra with fastjson into BiddingRecordData objects.
 * A quick adapter fills one item_bidding row per record, showing time, status and bid number.
 */
package com.ixlanix.zhukepai.activity.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.BiddingRecordData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionRecordActivity extends BaseActivity {
    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.rv_all_transaction_record)
    RecyclerView rv_all_transaction_record;

    @Override
    public Object setLayout() {
        return R.layout.activity_transaction_record;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("交易记录", null, null);
        // With no extras, the RecyclerView gets no layout manager or adapter and stays empty.
        if (getIntent().getExtras() != null) {
            String data = getIntent().getExtras().getString("data");
            List<BiddingRecordData> list = JSON.parseArray(data, BiddingRecordData.class);
            initAdapter(list);
        }
    }

    private void initAdapter(List<BiddingRecordData> list) {
        BaseQuickAdapter adapter = new BaseQuickAdapter<BiddingRecordData, BaseViewHolder>(R.layout.item_bidding, list) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, BiddingRecordData item) {
                // The bidding time is read as seconds and multiplied by 1000L, so the product is a
                // long of milliseconds for Date. For example, 1,000,000,000 becomes
                // 1,000,000,000,000 ms, which is then formatted as yyyy-MM-dd HH:mm in the
                // device's default time zone.
                holder.setText(R.id.tv_time, "竞拍时间："+ (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date(item.getBidding_time()*1000L)));
                holder.setText(R.id.tv_status, "竞拍状态："+item.getBidding_status());
                holder.setText(R.id.tv_number, "竞买号："+item.getBid_number());
            }
        };
        rv_all_transaction_record.setLayoutManager(new LinearLayoutManager(this));
        rv_all_transaction_record.setAdapter(adapter);
    }
}
