/*
 * Resets a forgotten password in two steps. getCode validates the phone number, saves it in mPhone
 * and asks the server to text a code. submit then sends that saved number with the six-character
 * code and the new password. showPassword toggles the new-password field between masked and
 * visible, tracking its state in mShowPassword and swapping the eye icon to match. A successful
 * reset only shows a toast and the screen stays open.
 */
package com.ixlanix.zhukepai.activity.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.ixlanix.zhukepai.bean.UserInfo;

import java.util.WeakHashMap;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.iv_show_new_password)
    ImageView iv_show_new_password;
    /**
     * Set by getCode only after the number passes validation, so it holds the last accepted
     * number, or null if none was accepted yet.
     */
    private String mPhone;
    /**
     * Starts false, so the first tap switches the field to visible text.
     */
    private boolean mShowPassword;


    /**
     * Flips mShowPassword, then swaps the icon and the input type together. Visible uses
     * TYPE_TEXT_VARIATION_VISIBLE_PASSWORD and hidden uses TYPE_TEXT_VARIATION_PASSWORD, each
     * combined with TYPE_CLASS_TEXT because a variation only applies within its class.
     */
    @OnClick(R.id.iv_show_new_password)
    void showPassword() {
        mShowPassword = !mShowPassword;
        if (mShowPassword) {
            iv_show_new_password.setBackgroundResource(R.mipmap.login_icon_look_sel);
            et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            iv_show_new_password.setBackgroundResource(R.mipmap.login_icon_look_white);
            et_new_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        int length = et_new_password.getText().toString().length();
        //光标移到输入框末尾
        if (length > 0) {
            et_new_password.setSelection(length);
        }
    }

    /**
     * Checks stop at the first failure: first a trimmed code of exactly six characters, then a
     * non-empty trimmed password with no length rule, so "  abc " is sent as "abc". The mobile
     * value relies on getCode having run first.
     */
    @OnClick(R.id.tv_submit)
    void submit() {
        String code = et_code.getText().toString().trim();
        String newPassword = et_new_password.getText().toString().trim();
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtil.show("请输入正确的验证码");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show("请输入新的密码");
            return;
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("mobile", mPhone);
        params.put("code", code);
        params.put("login_password", newPassword);

        RestClient.builder()
                .url("login/forget")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        // Non-JSON replies are rejected before parsing, so fastjson never receives
                        // a plain-text or markup body here.
                        if (!StrUtils.isJson(response)) {
                            ToastUtil.show("数据解析失败，请刷新！");
                            return;
                        }

                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);

                        // Only code 200 counts as success; any other value toasts the server's
                        // message.
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                        } else {
                            ToastUtil.show("修改密码成功");
                        }

                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        // Only 403 and 415 get their own toasts; any other error code is logged
                        // without telling the user.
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

    @Override
    public Object setLayout() {
        return R.layout.activity_forget_password;
    }

    /**
     * Unlike the fast-login screen, the number is validated before it is stored, so a rejected
     * entry leaves the previous mPhone intact; exactly 11 untrimmed characters pass.
     */
    @OnClick(R.id.iv_get_code)
    void getCode() {
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        mPhone = phone;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("mobile", mPhone);
        RestClient.builder()
                .url("sms/forget")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);

                        // The reply is parsed only to show its message, which is toasted whatever
                        // its status code.
                        UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                        ToastUtil.show(userInfo.getMessage());
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        LOG.E("Error--" + code + "---" + msg);
                        ToastUtil.show("请求失败:" + msg);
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

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        initTitleBar("密码修改", "", null);
    }
}
