/*
 * Checks that each button on the login screen, and the register button on the SMS-login screen,
 * starts the expected screen. Each click is followed before the next one, so one start is checked
 * at a time.
 */
package com.ixlanix.zhukepai.activity.login;

import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;

import org.junit.Test;

public class LoginScreensTest extends AppTestBase {

    @Test
    public void loginButtonsOpenTheirScreens() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_registered);
        follow(login, RegisteredActivity.class);
        click(login, R.id.tv_phone_login);
        FastLoginActivity fast = follow(login, FastLoginActivity.class);
        click(login, R.id.tv_forget_password);
        follow(login, ForgetPasswordActivity.class);
        click(fast, R.id.tv_registered);
        follow(fast, RegisteredActivity.class);
    }
}
