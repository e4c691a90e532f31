/*
 * Sends feedback text and a phone number to opinion/feedback. Submit runs check, which reads both
 * fields into mFeedback and mPhone. It stops with a toast unless the text is non-empty and the
 * phone has exactly 11 characters; only then does postFeedback send the stored values. A response
 * with code 200 closes the screen, and any other code leaves it open without a message. Errors
 * show a toast only for codes 403 and 415.
 */
package com.ixlanix.zhukepai.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;

import java.util.WeakHashMap;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * Filled by check and read by postFeedback, so check must run before every post.
     */
    private String mFeedback;
    private String mPhone;

    @OnClick(R.id.tv_submit)
    void submit() {
        if (check()) {
            postFeedback();
        }
    }

    private void postFeedback() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("content", mFeedback);
        params.put("mobile", mPhone);
        RestClient.builder()
                .url("opinion/feedback")
                .params(params)
                .loader(FeedbackActivity.this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            return;
                        }
                        finish();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        switch (code) {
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

    /**
     * The rules apply in order, and only the first failing rule is toasted. The phone rule counts
     * characters rather than digits, so a 10-character number passes the empty test and then fails
     * the length test.
     */
    private boolean check() {
        mFeedback = et_feedback.getText().toString();
        mPhone = et_phone.getText().toString();
        if (TextUtils.isEmpty(mFeedback)) {
            ToastUtil.show("请输入反馈或问题");
            return false;
        } else {
            if (TextUtils.isEmpty(mPhone)) {
                ToastUtil.show("请输入您的手机号");
                return false;
            } else {
                if (mPhone.length() != 11) {
                    ToastUtil.show("请输入正确的手机号");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public Object setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init() {
        // The title bar gets no right-hand button.
        setStatusBarHeight(status_view);
        initTitleBar("意见反馈", null, null);
    }
}
