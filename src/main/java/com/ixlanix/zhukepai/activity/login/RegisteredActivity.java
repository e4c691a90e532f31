/*
 * Registration screen: the user types a phone, a password and an SMS code. The code button posts
 * the phone to sms/register after a length check, and the register text runs check() and posts all
 * three values to login/do_register. A reply whose body code is 200 stores the login status, an
 * encrypted token and the user JSON, then opens HomeActivity. The agreement and privacy links
 * fetch their rich text once, cache it in protocoText or privacyText and show it in
 * WebInfoActivity. getTextFromEdit() is the one place that copies the boxes into mPhone, mPass and
 * mCode, and both getCode() and check() call it before reading them.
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

public class RegisteredActivity extends BaseActivity {

    /**
     * False at start to match a hidden password; each tap on the eye icon flips it.
     */
    private boolean mShowPassword = false;
    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState for the three typed
     * values.
     */
    private static final String PHONE = "PHONE";
    private static final String PASS = "PASS";
    private static final String CODE = "CODE";
    private String mPhone;
    private String mPass;
    /**
     * Filled by check(); a value of "-1" makes check() fail with the no-network toast.
     */
    private String mMacAddr;
    private String mCode;
    /**
     * Null until a fetch succeeds, so an empty text keeps the next tap fetching again. privacyText
     * works the same way.
     */
    private String protocoText;
    private String privacyText;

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
    @BindView(R.id.et_code)
    EditText et_code;

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_protocol)
    void protocol() {
        // Cached text opens at once; otherwise loadProtocol() fetches it and opens the page in its
        // success callback.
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
                        privacyText = baseResponse.getPrivacyPolicy();
                        // Cached before opening so later taps skip the request. A reply code other
                        // than 200 only shows its message and leaves the cache empty.
                        goWeb("隐私政策", privacyText);
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                // Errors show the server message after a request-failed prefix, while failures
                // below are only logged.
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
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("richText", richText);
        go(bundle, WebInfoActivity.class, false);
    }

    @OnClick(R.id.iv_get_code)
    void getCode() {
        // Refreshes mPhone from the box, and also overwrites mPass and mCode with whatever is
        // typed now.
        getTextFromEdit();
        // Only the length is tested, after trimming. A 10-character entry is rejected, and an
        // 11-character one is sent.
        if (TextUtils.isEmpty(mPhone) || mPhone.length() != 11) {
            ToastUtil.show("请输入正确的手机号");
            return;
        }

        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("mobile", mPhone);
        RestClient.builder().url("sms/register").params(param).loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--" + response);
                        UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                        // The server message is shown whatever the body code is, so both a sent
                        // code and a refusal appear as a toast.
                        ToastUtil.show(userInfo.getMessage());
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

    @OnClick(R.id.tv_registered)
    void onRegistered() {
        // check() fills mPhone, mPass and mCode, which registered() sends, so it must run first.
        if (check()) {
            registered();
        }
    }

    /**
     * 注册
     */
    private void registered() {
        // Four form fields; unlike login, no registration_id is added.
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("mobile", mPhone);
        param.put("password", mPass);
        param.put("code", mCode);
        param.put("os", "android");
        RestClient.builder().url("login/do_register").params(param).loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LOG.E("--Success--");
                        UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                        // Codes other than 200 show the server message and return before anything
                        // is stored.
                        if (userInfo.getCode() != 200) {
                            ToastUtil.show(userInfo.getMessage());
                            return;
                        }

                        AnalysisUtils.saveLoginStatus(RegisteredActivity.this, "");
                        // Same token format as login: the server token, a percent sign and a
                        // freshly read MAC, passed through AesEncryptUtil.encrypt. For example,
                        // token "t" and MAC "m" become the encrypted form of "t%m".
                        LattePreference.saveToken(AesEncryptUtil.encrypt(userInfo.getToken() + "%" + MacUtils.getMacAddr()));

                        userInfo.setMobile(mPhone);
                        LattePreference.saveUserInfo(JSON.toJSONString(userInfo));
                        go(HomeActivity.class, true);
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                LOG.E("Error--" + code + "---" + msg);
                // Every error code gets the same request-failed toast with the server message,
                // with no per-code texts as in login.
                ToastUtil.show("请求失败:" + msg);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                LOG.E("Failure--" + "失败");
            }
        }).builder().post();

    }


    @OnClick(R.id.iv_show_password)
    void showPassword() {
        mShowPassword = !mShowPassword;
        if (mShowPassword) {//显示密码
            iv_show_password.setBackgroundResource(R.mipmap.login_icon_look_sel);
            // setInputType replaces the whole type, so the text class is passed again with the
            // visible-password variation.
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {//隐藏密码
            iv_show_password.setBackgroundResource(R.mipmap.login_icon_look_white);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Cursor goes to the end after the input type changes, but only when some text is
        // present.
        int length = et_password.getText().toString().length();
        if (length > 0)
            // 设置光标
            et_password.setSelection(length);
    }


    @Override
    public Object setLayout() {
        return R.layout.activity_registered;
    }

    @Override
    public void init() {
        setStatusBarHeight(status_view);
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so the next line sets it again.
        tv_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_protocol.getPaint().setAntiAlias(true);
        tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_privacy.getPaint().setAntiAlias(true);
    }

    private boolean check() {
        getTextFromEdit();
        mMacAddr = MacUtils.getMacAddr();
        // Checks run in the order network, phone, password, code, and the first failure ends with
        // one toast. For example, an empty phone and an empty code show only the phone prompt.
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
        // Here the phone only has to be non-empty; the 11-character rule lives in getCode().
        if (TextUtils.isEmpty(mCode)) {
            ToastUtil.show("请输入验证码");
            return false;
        }


        return true;
    }

    private void getTextFromEdit() {
        // trim() makes a box holding only spaces count as empty in check().
        mPhone = et_phone.getText().toString().trim();
        mPass = et_password.getText().toString().trim();
        mCode = et_code.getText().toString().trim();

    }
    /**
     * 恢复页面的时候调用
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString returns null for any key missing from the bundle.
        mPhone = savedInstanceState.getString(PHONE);
        mPass = savedInstanceState.getString(PASS);
        mCode = savedInstanceState.getString(CODE);
    }

    /**
     * 页面被系统回收时调用
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the values last read from the boxes, which can be older than the current text if
        // no button was tapped since.
        outState.putString(PHONE, mPhone);
        outState.putString(PASS, mPass);
        outState.putString(CODE, mCode);
        super.onSaveInstanceState(outState, outPersistentState);
    }

}
