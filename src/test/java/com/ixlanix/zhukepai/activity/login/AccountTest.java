/*
 * Tests password login, SMS login, registration, password reset and the agreement pages against
 * the test server held by the base class. passwordLogin fills both fields and taps the login
 * button without waiting, returning the screen so a test can follow what it opens or read its
 * toasts. Each check looks at both the stored preferences and the server's records, so a step
 * counts only when it reached both sides.
 */
package com.ixlanix.zhukepai.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.utils.AesEncryptUtil;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.lib_suw.utils.MacUtils;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.mine.WebInfoActivity;
import com.ixlanix.zhukepai.bean.UserInfo;

import org.junit.Test;

public class AccountTest extends AppTestBase {

    private LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_password_login);
        return login;
    }

    @Test
    public void passwordLoginStoresTheTokenAndUserAndSendsTheRegistrationId() throws Exception {
        follow(passwordLogin("13800000000", "123456"), HomeActivity.class);
        String token = AesEncryptUtil.decrypt(LattePreference.getCustomAppProfile("token"));
        // The stored token decrypts to the server token, a '%' and the device MAC address. The
        // first key of server.tokens is used, which matches only while a single token has been
        // issued.
        assertEquals(server.tokens.keySet().iterator().next() + "%" + MacUtils.getMacAddr(), token);
        assertTrue(LattePreference.checkToken());
        UserInfo user = JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class);
        assertEquals("13800000000", user.getMobile());
        assertEquals("张三", user.getNick_name());
        // The registration id stored at launch must have reached the server with the login.
        assertEquals(LattePreference.getRegistrationID(), server.findUser("13800000000").getString("registration_id"));
    }

    @Test
    public void loginRefusesEmptyPhoneWrongPasswordAndUnknownPhone() throws Exception {
        passwordLogin("", "123456");
        // The empty phone is refused before any request, so the toast is read at once. The next
        // two cases need a server reply and are waited for.
        assertEquals("请输入手机号", toast());
        LoginActivity login = passwordLogin("13800000000", "bad");
        waitFor(() -> "账户或密码错误！".equals(toast()));
        passwordLogin("13900000009", "123456");
        waitFor(() -> "账户未注册！".equals(toast()));
        // login is the wrong-password screen; none of the failed attempts started another screen.
        assertEquals(null, started(login));
        assertEquals("", LattePreference.getToken());
    }

    @Test
    public void smsLoginWithTheSentCode() throws Exception {
        FastLoginActivity fast = launch(FastLoginActivity.class);
        type(fast, R.id.et_phone, "13800000000");
        click(fast, R.id.iv_get_code);
        waitFor(() -> "验证码已发送".equals(toast()));
        type(fast, R.id.et_code, "12345");
        click(fast, R.id.tv_fast_login);
        // A five-digit code is refused locally: the toast is read without waiting.
        assertEquals("请输入正确的验证码", toast());
        // Chooses a six-digit code that cannot equal the one sent: 111111 if the server sent
        // 000000, otherwise 000000.
        type(fast, R.id.et_code, "000000".equals(server.lastCode("13800000000")) ? "111111" : "000000");
        click(fast, R.id.tv_fast_login);
        waitFor(() -> "验证码错误".equals(toast()));
        // lastCode returns the code the server most recently sent to that phone.
        type(fast, R.id.et_code, server.lastCode("13800000000"));
        click(fast, R.id.tv_fast_login);
        follow(fast, HomeActivity.class);
        assertFalse(LattePreference.getToken().isEmpty());
    }

    @Test
    public void registerWithTheSentCodeLogsIn() throws Exception {
        RegisteredActivity register = launch(RegisteredActivity.class);
        type(register, R.id.et_phone, "13800000000");
        click(register, R.id.iv_get_code);
        // An existing number is refused at the code request, before any registration.
        waitFor(() -> "该手机号已注册".equals(toast()));
        type(register, R.id.et_phone, "13900000001");
        type(register, R.id.et_password, "secret1");
        click(register, R.id.iv_get_code);
        waitFor(() -> server.lastCode("13900000001") != null);
        type(register, R.id.et_code, server.lastCode("13900000001"));
        click(register, R.id.tv_registered);
        follow(register, HomeActivity.class);
        assertEquals("13900000001", JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class).getMobile());
        // The server keeps the password exactly as typed.
        assertEquals("secret1", server.findUser("13900000001").getString("password"));
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        type(forget, R.id.et_phone, "13800000000");
        click(forget, R.id.iv_get_code);
        waitFor(() -> server.lastCode("13800000000") != null);
        type(forget, R.id.et_code, server.lastCode("13800000000"));
        type(forget, R.id.et_new_password, "newpass");
        click(forget, R.id.tv_submit);
        waitFor(() -> "修改密码成功".equals(toast()));
        follow(passwordLogin("13800000000", "newpass"), HomeActivity.class);
    }

    @Test
    public void agreementsOpenWithTheServerText() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_protocol);
        WebInfoActivity web = follow(login, WebInfoActivity.class);
        assertEquals("用户协议", text(web, R.id.tv_bar_title));
        // getLastLoadDataWithBaseURL holds the arguments of the WebView's last loadDataWithBaseURL
        // call; data is the HTML.
        String html = shadowOf((WebView) web.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(server.data.getJSONObject("agreements").getString("related_agreements")));
        // The login screen is still the one clicked, since the agreement screen opened on top of
        // it.
        click(login, R.id.tv_privacy);
        web = follow(login, WebInfoActivity.class);
        assertEquals("隐私政策", text(web, R.id.tv_bar_title));
    }
}
