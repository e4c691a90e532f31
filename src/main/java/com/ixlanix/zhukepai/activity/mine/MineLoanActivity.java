/*
 * Shows a loan screen that fills itself from three POST requests. init labels a five-stage
 * progress view and then asks for the loan status and the consultant list, whose success callbacks
 * write into the bound views. The consultant list is kept in a field so the dial button can reuse
 * the first entry's mobile number. The process link fetches rich text on each tap and hands it to
 * WebInfoActivity. All three requests handle responses the same way: reject non-JSON text, show
 * the server's message for any code other than 200, toast only for error codes 403 and 415, and
 * only log transport failures.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.StrUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.ConsultantData;
import com.ixlanix.zhukepai.view.InfoProgressView;
import com.ixlanix.zhukepai.view.RatingBar;

import java.util.List;

public class MineLoanActivity extends BaseActivity {
    @BindView(R.id.status_view)
    View status_view;
    @Override
    public Object setLayout() {
        return R.layout.activity_mine_loan;
    }

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.rb_c_star)
    RatingBar rb_c_star;
    @BindView(R.id.ip_info)
    InfoProgressView ip_info;

    /**
     * Opens the dialer with the first consultant's mobile number filled in. ACTION_DIAL only shows
     * the number, so no call permission is involved. Until loadConsultantData has succeeded with a
     * non-empty list whose first item is non-null, the guard fails and a toast is shown instead.
     */
    @OnClick(R.id.iv_call)
    void call(){
        if (mConsultantDataList == null || mConsultantDataList.isEmpty() || mConsultantDataList.get(0) == null){
            ToastUtil.show("暂无数据");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:"+mConsultantDataList.get(0).getMobile());
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Every tap issues a fresh request, because the procedure text is not kept between taps.
     */
    @OnClick(R.id.tv_process_info)
    void process(){
        loadProcessInfo();
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        setStatusBarTextColorBlack(true);
        // The five stage titles are given before loadLoanStatus is called, so the progress from
        // its response lands on a view that is already labelled. The status and consultant
        // requests start back to back and fill different views, so their completion order does not
        // matter.
        initTitleBar("我的贷款",null,null);

        ip_info.setTitleArr(new String[]{"拍前提交材料预审核","中标","正式审核","阶段性担保","放款"});
        loadLoanStatus();
        loadConsultantData();
    }

    /**
     * Null until the first successful consultant response, then replaced by each later one. Only
     * element 0 is ever read, by the success callback and by call().
     */
    private List<ConsultantData> mConsultantDataList;

    private void loadConsultantData(){
        RestClient.builder()
                .url("adviser/index")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--"+response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // Any code other than 200 stops here with the server's message, leaving
                        // the views and mConsultantDataList as they were.
                        if (baseResponse.getCode() != 200){
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }

                        // lists holds a JSON array string. The null, empty and first-element
                        // checks below let a missing or empty list leave the views untouched,
                        // while the list is still stored for call() to check.
                        mConsultantDataList = JSON.parseArray(baseResponse.getLists(),ConsultantData.class);
                        if (mConsultantDataList != null && !mConsultantDataList.isEmpty() && mConsultantDataList.get(0) != null){
                            tv_name.setText("姓名："+mConsultantDataList.get(0).getName());
                            tv_phone.setText("电话："+mConsultantDataList.get(0).getMobile());
                            // star goes straight into the custom RatingBar's setProgress without
                            // any scaling.
                            rb_c_star.setProgress(mConsultantDataList.get(0).getStar());
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--"+code+"---"+msg);

                        // Only 403 and 415 produce a toast. Every other error code is logged and
                        // otherwise ignored.
                        switch (code){
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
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


    private void loadProcessInfo(){
        RestClient.builder()
                .url("member/procedure_detail")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--"+response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200){
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }

                        // A fixed title and the server's info string travel to WebInfoActivity
                        // under the title and richText keys.
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "贷款流程介绍");
                        bundle.putString("richText",baseResponse.getInfo());
                        go(bundle,WebInfoActivity.class,false);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--"+code+"---"+msg);

                        // Same error handling as the consultant request: toasts for 403 and 415
                        // only.
                        switch (code){
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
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


    //贷款进度网络请求
    private void loadLoanStatus(){
        RestClient.builder()
                .url("loan/getLoanStatus")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--"+response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200){
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        // status is read as an integer from the JSON object held in the status
                        // string and passed on unchanged. For example, a status string of
                        // {"status":3} sets progress 3 on the five-title view.
                        int progress = JSON.parseObject(baseResponse.getStatus()).getInteger("status");
                        ip_info.setProgress(progress);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--"+code+"---"+msg);

                        switch (code){
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            case 415:
                                ToastUtil.show("账户未注册！");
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
