/*
 * Drives an SMS-code login screen. getCode validates the phone number and asks the server to text
 * a code. fastLogin sends that number with the typed code and, on a 200 reply, stores the login
 * state, an encrypted token and the user profile before opening HomeActivity. The agreement and
 * privacy links fetch their rich text on first tap, cache it in fields and pass it to
 * WebInfoActivity through goWeb. getCode must run before fastLogin, because the login request
 * reads the number saved in mPhone rather than the input field.
 */
package com.ixlanix.zhukepai.activity.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.net.RestClient;
import com.ixlanix.lib_suw.net.callback.IError;
import com.ixlanix.lib_suw.net.callback.IFailure;
import com.ixlanix.lib_suw.net.callback.ISuccess;
import com.ixlanix.lib_suw.utils.AesEncryptUtil;
import com.ixlanix.lib_suw.utils.AnalysisUtils;
import com.ixlanix.lib_suw.utils.LOG;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.MacUtils;
import com.ixlanix.lib_suw.utils.ToastUtil;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.BaseActivity;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.mine.WebInfoActivity;
import com.ixlanix.zhukepai.bean.BaseResponse;
import com.ixlanix.zhukepai.bean.UserInfo;

import java.util.WeakHashMap;

public class FastLoginActivity extends BaseActivity {

    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    /**
     * Number captured by the last getCode tap; fastLogin sends this value, so edits to et_phone
     * after requesting a code are not picked up.
     */
    private String mPhone;
    /**
     * Cached privacy-policy rich text, empty until loadPrivacy succeeds; if the server returns an
     * empty value, the next tap fetches again.
     */
    private String privacyText;
    /**
     * Cached user-agreement rich text filled by loadProtocol, with the same fetch-on-empty rule as
     * privacyText.
     */
    private String protocoText;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_registered)
    void toRegistered() {
        go(RegisteredActivity.class, false);
    }

    /**
     * Reads the raw, untrimmed input into mPhone before validating it, so mPhone keeps even a
     * rejected value. Only exactly 11 characters pass: a 10-digit entry, or 11 digits plus a
     * trailing space, shows a toast and sends nothing.
     */
    @OnClick(R.id.iv_get_code)
    void getCode() {
        mPhone = et_phone.getText().toString();
        if (TextUtils.isEmpty(mPhone) || mPhone.length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }
        // The keys are string literals, which stay strongly reachable, so the weak-keyed map keeps
        // its entries while the request is built.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("mobile", mPhone);
        RestClient.builder()
                .url("sms/login")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);

                        // The SMS reply is parsed as UserInfo only to show its message; no status
                        // code is checked, so the server text is toasted whatever the outcome.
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
                    // Failure only logs, so a transport failure shows the user nothing, unlike the
                    // error callback above.
                    @Override
                    public void onFailure() {
                        LOG.E("Failure--失败");
                    }
                })
                .builder()
                .post();


    }

    /**
     * The trimmed code must be exactly six characters: " 123456 " passes as "123456", while
     * "12345" is rejected before any request. The mobile value comes from mPhone, not from the
     * field.
     */
    @OnClick(R.id.tv_fast_login)
    void fastLogin() {
        String code = et_code.getText().toString().trim();
        if (TextUtils.isEmpty(code) || code.length() != 6) {
            ToastUtil.show("请输入正确的验证码");
            return;
        }
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("mobile", mPhone);
        params.put("code", code);
        // registration_id is added only when a non-empty value is stored, so a device without one
        // logs in with mobile and code alone.
        if (!TextUtils.isEmpty(LattePreference.getRegistrationID())) {
            params.put("registration_id", LattePreference.getRegistrationID());
        }
        RestClient.builder()
                .url("login/do_sms_login")
                .params(params)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // 响应中含有token，不写入日志
                        LOG.E("--Success--");

                        UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                        // Any code other than 200 shows the server message and leaves the user
                        // here with nothing saved.
                        if (userInfo.getCode() != 200) {
                            ToastUtil.show(userInfo.getMessage());
                        } else {
                            // 登录成功 保存登录状态
                            AnalysisUtils.saveLoginStatus(FastLoginActivity.this, "");
                            // 保存token
                            LattePreference.saveToken(AesEncryptUtil.encrypt(userInfo.getToken() + "%" + MacUtils.getMacAddr()));

                            // The token has just been stored as the AES-encrypted string token +
                            // "%" + MAC address; the profile is now tagged with mPhone and
                            // serialised into preferences.
                            userInfo.setMobile(mPhone);
                            LattePreference.saveUserInfo(JSON.toJSONString(userInfo));

                            // Navigation runs only after the login status, token and profile
                            // writes, so HomeActivity starts with all three already saved.
                            go(HomeActivity.class, true);
                        }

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
    public Object setLayout() {
        return R.layout.activity_fast_login;
    }

    /**
     * setFlags replaces the whole flag set with underline and drops anti-aliasing, which is why
     * setAntiAlias(true) must follow it for each link.
     */
    @Override
    public void init() {
        setStatusBarHeight(status_view);
        tv_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_protocol.getPaint().setAntiAlias(true);

        tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.getPaint().setAntiAlias(true);
    }

    /**
     * The first tap fetches and opens the agreement through loadProtocol; later taps reuse
     * protocoText without a request.
     */
    @OnClick(R.id.tv_protocol)
    void protocol() {
        if (TextUtils.isEmpty(protocoText)) {
            loadProtocol();
        } else {
            goWeb("用户协议", protocoText);
        }
    }

    /**
     * Same fetch-once-then-cache pattern as protocol, applied to the privacy policy.
     */
    @OnClick(R.id.tv_privacy)
    void privacy() {
        if (TextUtils.isEmpty(privacyText)) {
            loadPrivacy();
        } else {
            goWeb("隐私政策", privacyText);
        }
    }

    /**
     * Posts with no params. On code 200 it caches the privacyPolicy field and opens it; otherwise
     * it toasts the server message and leaves the cache empty.
     */
    private void loadPrivacy() {
        RestClient.builder()
                .url("other/privacyPolicy")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);

                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);

                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                        } else {
                            privacyText = baseResponse.getPrivacyPolicy();
                            goWeb("隐私政策", privacyText);
                        }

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

    /**
     * Mirrors loadPrivacy, but reads the related_agreements field and fills protocoText.
     */
    private void loadProtocol() {
        RestClient.builder()
                .url("other/relatedAgreements")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);

                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);

                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                        } else {
                            protocoText = baseResponse.getRelated_agreements();
                            goWeb("用户协议", protocoText);
                        }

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

    /**
     * Passes the title and text in a Bundle under the exact keys "title" and "richText"; renaming
     * either key here must be matched where WebInfoActivity reads them.
     */
    private void goWeb(String title, String richText) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("richText", richText);
        go(bundle, WebInfoActivity.class, false);
    }
}
