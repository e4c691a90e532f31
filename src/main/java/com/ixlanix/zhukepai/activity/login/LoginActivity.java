/*
 * Password login screen: tapping the login text reads the phone and password boxes, checks them in
 * check(), and posts them to login/do_login through RestClient. A reply whose body code is 200
 * leads to saving the login status, an encrypted token and the user JSON, and then HomeActivity
 * opens. Any other code shows the server message. The agreement and privacy links fetch their rich
 * text on the first tap, keep it in protocoText or privacyText, and pass it to WebInfoActivity, so
 * later taps skip the request. Other taps open the registration, SMS login and password reset
 * screens.
 */
package com.ixlanix.zhukepai.activity.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class LoginActivity extends BaseActivity {
    /**
     * Starts false to match a password box that hides its text, and each tap on the eye icon flips
     * it.
     */
    private boolean mShowPassword = false;
    @BindView(R.id.status_view)
    View status_view;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.iv_show_password)
    ImageView iv_show_password;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * Keys under which mPhone and mPass are written to the saved instance state bundle and read
     * back from it.
     */
    private String PHONE = "PHONE";
    private String PASS = "PASS";
    private String mPhone;
    private String mPass;
    /**
     * Set by check() on every login attempt; when MacUtils.getMacAddr returns "-1", check() stops
     * with the no-network toast.
     */
    private String mMacAddr;
    /**
     * Cached agreement text, with privacyText below doing the same for the privacy page. Each
     * stays null until a fetch succeeds, so an empty reply leaves it empty and the next tap
     * fetches again.
     */
    private String protocoText;
    private String privacyText;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_registered)
    void toRegistered() {
        go(RegisteredActivity.class, false);
    }

    @OnClick(R.id.tv_password_login)
    void passwordLogin() {
        // check() also copies the box text into mPhone and mPass, which login() sends, so it must
        // run first.
        if (check())
            login();
    }

    @OnClick(R.id.tv_phone_login)
    void phoneLogin() {
        go(FastLoginActivity.class, false);
    }

    @OnClick(R.id.tv_forget_password)
    void forgetPassword() {
        go(ForgetPasswordActivity.class, false);
    }

    @OnClick(R.id.iv_show_password)
    void showPassword() {
        mShowPassword = !mShowPassword;
        if (mShowPassword) {//显示密码
            iv_show_password.setBackgroundResource(R.mipmap.login_icon_look_sel);
            // setInputType replaces the whole input type, so the text class is passed again
            // together with the visible-password variation.
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {//隐藏密码
            iv_show_password.setBackgroundResource(R.mipmap.login_icon_look_white);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type is followed by moving the cursor to the end so typing keeps
        // appending. With no text the selection is left as it is.
        int length = et_password.getText().toString().length();
        if (length > 0)
            // 设置光标
            et_password.setSelection(length);
    }


    @Override
    public Object setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so the next line turns it back on. The same pair follows for tv_privacy.
        tv_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_protocol.getPaint().setAntiAlias(true);
        tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.getPaint().setAntiAlias(true);
    }

    private boolean check() {
        getTextFromEdit();
        mMacAddr = MacUtils.getMacAddr();
        // Checks run in the order network, phone, password, and only the first failure is shown.
        // For example, with no network and both boxes empty, only the no-network toast appears.
        if ("-1".equals(mMacAddr)) {
            ToastUtil.show("无网络");
            return false;
        }
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.show("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(mPass)) {
            ToastUtil.show("请输入密码");
            return false;
        }

        return true;
    }

    private void getTextFromEdit() {
        // trim() means a box holding only spaces counts as empty in check(), and the values sent
        // carry no leading or trailing spaces.
        mPhone = et_phone.getText().toString().trim();
        mPass = et_password.getText().toString().trim();
    }

    /**
     * 登录
     */
    private void login() {
        // Form fields for the login POST. registration_id is added only when the stored ID is
        // non-empty, so without one the request carries three fields.
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("mobile", mPhone);
        param.put("password", mPass);
        param.put("os", "android");
        if (!TextUtils.isEmpty(LattePreference.getRegistrationID())) {
            param.put("registration_id", LattePreference.getRegistrationID());
        }
        RestClient.builder().url("login/do_login").params(param).loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--");
                        UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                        // A body code other than 200 shows the server message and returns before
                        // anything is stored, so the user stays on this screen.
                        if (userInfo.getCode() != 200) {
                            ToastUtil.show(userInfo.getMessage());
                            return;
                        }

                        AnalysisUtils.saveLoginStatus(LoginActivity.this, "");
                        // The stored token is built from the server token, a percent sign and the
                        // MAC, which is read again here rather than taken from mMacAddr, and the
                        // result is passed through AesEncryptUtil.encrypt. For example, a token
                        // "t" and MAC "m" are saved as the encrypted form of "t%m".
                        LattePreference.saveToken(AesEncryptUtil.encrypt(userInfo.getToken() + "%" + MacUtils.getMacAddr()));

                        // The typed phone is set on the user object before it is saved as JSON.
                        userInfo.setMobile(mPhone);
                        LattePreference.saveUserInfo(JSON.toJSONString(userInfo));
                        go(HomeActivity.class, true);
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                // Codes 403 and 415 get their own toasts, for a wrong account or password and for
                // an unregistered account. Any other code is only logged.
                switch (code) {
                    case 403:
                        ToastUtil.show("账户或密码错误！");
                        break;
                    case 415:
                        ToastUtil.show("账户未注册！");
                        break;
                }
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // A failure is only logged, with no toast.
                LOG.E("Failure--" + "失败");
            }
        }).builder().post();
    }

    /**
     * 恢复页面的时候调用
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back what onSaveInstanceState stored under the same keys; a missing key gives
        // null.
        mPhone = savedInstanceState.getString(PHONE);
        mPass = savedInstanceState.getString(PASS);

    }

    /**
     * 页面被系统回收时调用
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString(PHONE, mPhone);
        outState.putString(PASS, mPass);
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @OnClick(R.id.tv_protocol)
    void protocol() {
        // Empty or null cached text triggers the fetch, whose success callback opens the page;
        // otherwise the cached text opens at once.
        if (TextUtils.isEmpty(protocoText)) {
            loadProtocol();
        } else
            goWeb("用户协议", protocoText);
    }

    @OnClick(R.id.tv_privacy)
    void privacy() {
        if (TextUtils.isEmpty(privacyText)) {
            loadPrivacy();
        } else
            goWeb("隐私政策", privacyText);
    }

    private void loadPrivacy() {
        RestClient.builder().url("other/privacyPolicy").loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        // The text is cached before the page opens so the next tap on the link
                        // skips the request.
                        privacyText = baseResponse.getPrivacyPolicy();
                        goWeb("隐私政策", privacyText);
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                // Errors show the server message after a request-failed prefix.
                ToastUtil.show("请求失败:" + msg);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--" + "失败");
            }
        }).builder().post();
    }

    private void loadProtocol() {
        RestClient.builder().url("other/relatedAgreements").loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        BaseResponse baseResponse = JSON.parseObject(response, BaseResponse.class);
                        if (baseResponse.getCode() != 200) {
                            ToastUtil.show(baseResponse.getMessage());
                            return;
                        }
                        protocoText = baseResponse.getRelated_agreements();
                        goWeb("用户协议", protocoText);
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                ToastUtil.show("请求失败:" + msg);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--" + "失败");
            }
        }).builder().post();
    }

    private void goWeb(String title, String richText) {
        // Title and text go under the "title" and "richText" keys for WebInfoActivity.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("richText", richText);
        go(bundle, WebInfoActivity.class, false);
    }
}
