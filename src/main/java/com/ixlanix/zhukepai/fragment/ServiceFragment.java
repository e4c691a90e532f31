/*
 * Fills a service page from two sources: the stored user-info JSON for the header, and three POST
 * requests whose replies fill the archive block, the consultant card and the complaint phone. Each
 * reply passes the same checks, valid JSON and then a response code of 200, before its payload
 * field is parsed. Only then do the two consultant lists change, and the dial buttons read the
 * first entry of each. EventBus messages later rerun setUserInfo or loadInfo, so the header and
 * archive refresh in place.
 */
package com.ixlanix.zhukepai.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.StrUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.service.PerfectInfoActivity;
import com.ixlanix.zhukepai.bean.ArchivesData;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.ConsultantData;
import com.ixlanix.zhukepai.bean.EventCode;
import com.ixlanix.zhukepai.bean.EventMsg;
import com.ixlanix.zhukepai.bean.UserInfo;
import com.ixlanix.zhukepai.view.InfoProgressView;
import com.ixlanix.zhukepai.view.RatingBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the user header, archive completeness, assigned consultant and complaint phone. It loads
 * three endpoints on bind and refreshes on EventBus codes AVATAR_UPDATE and ARCHIVES_UPDATE.
 */
public class ServiceFragment extends BaseFragment {

    @BindView(R.id.iv_avatar) ImageView iv_avatar;
    @BindView(R.id.tv_nickname) TextView tv_nickname;
    @BindView(R.id.rb_star) RatingBar rb_star;
    @BindView(R.id.ip_info) InfoProgressView ip_info;
    @BindView(R.id.tv_city) TextView tv_city;
    @BindView(R.id.tv_budget) TextView tv_budget;
    @BindView(R.id.tv_purpose) TextView tv_purpose;
    @BindView(R.id.tv_loan) TextView tv_loan;
    @BindView(R.id.tv_other) TextView tv_other;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_phone) TextView tv_phone;
    @BindView(R.id.rb_c_star) RatingBar rb_c_star;
    @BindView(R.id.tv_complaint_phone) TextView tv_complaint_phone;
    /**
     * Both lists stay null until their request succeeds, and may then be empty, so the call
     * handlers test for both before dialing.
     */
    private List<ConsultantData> mConsultantDataList;
    private List<ConsultantData> mComplaintDataList;

    @OnClick(R.id.iv_call)
    void call() {
        if (mConsultantDataList != null && !mConsultantDataList.isEmpty() && mConsultantDataList.get(0) != null) {
            // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
            // to the user, so no call permission is used.
            Intent phoneIntent = new Intent(
                    "android.intent.action.DIAL");
            // The dialed number is the first consultant's mobile appended to the tel: scheme.
            phoneIntent.setData(Uri.parse("tel:" + mConsultantDataList.get(0).getMobile()));
            startActivity(phoneIntent);
        } else {
            // Shown when there is no consultant to dial, whether the reply has not arrived, was
            // empty or had a null first entry.
            ToastUtil.show("暂无数据");
        }
    }

    @OnClick(R.id.iv_call_complaint)
    void callComplaint() {
        // Same rule as call(), applied to the complaint list.
        if (mComplaintDataList != null && !mComplaintDataList.isEmpty() && mComplaintDataList.get(0) != null) {
            Intent phoneIntent = new Intent(
                    "android.intent.action.DIAL");
            phoneIntent.setData(Uri.parse("tel:" + mComplaintDataList.get(0).getMobile()));
            startActivity(phoneIntent);
        } else {
            ToastUtil.show("暂无数据");
        }
    }

    @OnClick(R.id.tv_perfect_info)
    void perfectInfo() {
        go(PerfectInfoActivity.class);
    }

    public static Fragment newInstance() {
        return new ServiceFragment();
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_service;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        initEventBus();
        // Five titles, matching the five checks in setArchives, whose count from 0 to 5 is passed
        // to ip_info.setProgress.
        ip_info.setTitleArr(new String[]{"意向城市", "总价预算", "购房目的", "贷款资金", "其他需求"});
        // The header comes from stored data and shows at once. The three requests that follow each
        // fill their own part of the page, so the order of their replies does not matter.
        setUserInfo();
        loadInfo();
        loadConsultantData();
        loadComplaintData();
    }

    /**
     * Posts to adviser/index and reads the consultant list from the reply's lists field. On
     * success it stores the list in mConsultantDataList, even when empty, and shows the first
     * consultant's name, phone and star rating. An empty list leaves those views unchanged. Error
     * codes 415 and 403 each show a toast, other codes are only logged, and a failure is only
     * logged.
     */
    private void loadConsultantData() {
        RestClient.builder()
                .url("adviser/index")
                .loader(getActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // Bodies that are not JSON stop here with a toast, so parseObject below
                        // never sees them.
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        // Any code other than 200 shows the server's message and leaves the stored
                        // list as it was.
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        // Replaces the list from any earlier reply, so call() dials from the
                        // latest reply that passed both checks.
                        mConsultantDataList = JSON.parseArray(baseResponse.getLists(), ConsultantData.class);
                        if (mConsultantDataList != null && !mConsultantDataList.isEmpty() && mConsultantDataList.get(0) != null) {
                            tv_name.setText("姓名：" + mConsultantDataList.get(0).getName());
                            tv_phone.setText("电话：" + mConsultantDataList.get(0).getMobile());
                            rb_c_star.setProgress(mConsultantDataList.get(0).getStar());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only 415 and 403 reach the user as a toast; every other code is logged
                        // and dropped.
                        switch (code) {
                            case 415:
                                ToastUtil.show("账户未注册！");
                                break;
                            case 403:
                                ToastUtil.show("账户或密码错误！");
                                break;
                            default:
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
     * Follows the same flow as loadConsultantData against other/complaint, but reads the complaint
     * field instead. Unlike the consultant card, an empty result sets the phone text to a "no
     * data" label rather than leaving it unchanged.
     */
    private void loadComplaintData() {
        RestClient.builder()
                .url("other/complaint")
                .loader(getActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        // Parsed into ConsultantData too, since callComplaint only needs the
                        // mobile of the first entry.
                        mComplaintDataList = JSON.parseArray(baseResponse.getComplaint(), ConsultantData.class);
                        if (mComplaintDataList != null && !mComplaintDataList.isEmpty() && mComplaintDataList.get(0) != null) {
                            tv_complaint_phone.setText("电话：" + mComplaintDataList.get(0).getMobile());
                        } else {
                            tv_complaint_phone.setText("电话：暂无数据");
                        }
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
                            default:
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
     * Posts to member/member_information and passes the parsed info object to setArchives; a null
     * parse result skips the update. Error and failure handling match the other two requests.
     */
    private void loadInfo() {
        RestClient.builder()
                .url("member/member_information")
                .loader(getActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        // Also runs after ARCHIVES_UPDATE, so the archive fields and progress refresh
                        // without rebinding.
                        ArchivesData archivesData = JSON.parseObject(baseResponse.getInfo(), ArchivesData.class);
                        if (archivesData != null) {
                            setArchives(archivesData);
                        }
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
                            default:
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
     * ThreadMode.MAIN delivers on the UI thread, so both handlers can touch views whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarUpdate(EventMsg eventMsg) {
        // Both subscribers receive every EventMsg, and each acts on its own code only. AVATAR_UPDATE
        // rereads stored user info, and ARCHIVES_UPDATE refetches the archive.
        if (eventMsg.getEventCode() == EventCode.AVATAR_UPDATE) {
            setUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onArchivesUpdate(EventMsg eventMsg) {
        if (eventMsg.getEventCode() == EventCode.ARCHIVES_UPDATE) {
            loadInfo();
        }
    }

    /**
     * Parses the stored user-info string with fastjson. When no object results, the nickname and
     * avatar keep their current content.
     */
    private void setUserInfo() {
        UserInfo userInfo = JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class);
        if (userInfo != null) {
            tv_nickname.setText(userInfo.getNick_name());
            // Memory and disk caches are both bypassed, so the avatar is fetched again on each
            // call, e.g. after AVATAR_UPDATE. A changed image at the same URL therefore still shows.
            Glide.with(getActivity())
                    .load(userInfo.getAvatar())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().circleCrop())
                    .into(iv_avatar);
        }
    }

    /**
     * Counts how many of the five archive items are filled. The four picks count when their id is
     * nonzero, and the free-text item counts when it is non-empty. For example, city id 3 and
     * budget id 2, with the other ids 0 and others empty, give progress 2, and only tv_city and
     * tv_budget are rewritten. A view whose item is unfilled is not cleared, so it keeps its
     * previous text. The same count feeds both the star bar and the progress view.
     */
    private void setArchives(ArchivesData archivesData) {
        int progress = 0;
        if (archivesData.getIntentional_city_id() != 0) {
            progress++;
            tv_city.setText(archivesData.getIntentional_city_name());
        }
        if (archivesData.getTotal_budget_id() != 0) {
            progress++;
            tv_budget.setText(archivesData.getTotal_budget_name());
        }
        if (archivesData.getPurchase_purpose_id() != 0) {
            progress++;
            tv_purpose.setText(archivesData.getPurchase_purpose_name());
        }
        if (archivesData.getLoan_funds_id() != 0) {
            progress++;
            tv_loan.setText(archivesData.getLoan_funds_name());
        }
        if (!TextUtils.isEmpty(archivesData.getOthers())) {
            progress++;
            tv_other.setText(archivesData.getOthers());
        }
        rb_star.setProgress(progress);
        ip_info.setProgress(progress);
    }

}
