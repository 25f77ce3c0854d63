/*
 * Exercises sign-up, sign-in and password reset through the real screens against the stub server.
 * It checks the toast each validation step shows and, after success, which user the session now
 * belongs to. login() starts from WelcomeActivity, which leads to LoginActivity when no session is
 * stored. logIn and waitMain then require the next started screen to be MainActivity. me() asks
 * the server for personal info through the app's HTTP client, so the phone or id it returns shows
 * whose session is active.
 */
package com.galtaren.meirang;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.meirang.ui.WelcomeActivity;
import com.galtaren.meirang.ui.setting.AboutUsActivity;
import com.galtaren.meirang.ui.user.AgreementActivity;
import com.galtaren.meirang.ui.user.ForgetActivity;
import com.galtaren.meirang.ui.user.LoginActivity;
import com.galtaren.meirang.ui.user.RegisterActivity;
import com.galtaren.stubserver.StubServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, phone login, QQ/WeChat login, forgotten password, agreement. */
public class SignInTest extends AppTest {

    private LoginActivity login() {
        return follow(open(WelcomeActivity.class), LoginActivity.class);
    }

    /** Types the account on the login screen and logs in; waits for MainActivity. */
    private void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.edt_phone, phone);
        type(login, R.id.edt_pwd, password);
        click(login, R.id.btn_login);
        waitMain(login);
    }

    /**
     * Polls until some start is queued, then requires that start to be MainActivity.
     */
    private static void waitMain(Activity login) {
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        started(login, MainActivity.class);
    }

    /** The user HttpCent's user-scoped calls now carry. */
    private static JSONObject me() {
        return JSONObject.parseObject(call((h, cb) -> h.personalInfo(cb, 1)));
    }

    /** Asks for the SMS code and waits for the countdown; returns the code the server sent. */
    private static String getCode(Activity screen, int button, String phone) {
        click(screen, button);
        // The button turning disabled shows that the code request has gone out and the countdown
        // has begun.
        waitFor(() -> !screen.findViewById(button).isEnabled());
        return StubServer.smsCode(phone);
    }

    @Test
    public void register() {
        LoginActivity login = login();
        click(login, R.id.tv_register);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        String phone = "13900000009";
        type(reg, R.id.edt_phone, phone);
        String code = getCode(reg, R.id.edt_get_code, phone);
        // Picks a code certain to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(reg, R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
        type(reg, R.id.edt_pwd, "abc123");
        type(reg, R.id.edt_again_pwd, "abc123");
        click(reg, R.id.btn_register);
        waitToast("请输入正确的验证码");
        type(reg, R.id.edt_code, code);
        // Join code 1 makes user 1 the new account's parent, which is checked below through
        // parentId.
        type(reg, R.id.edt_join_code, "1");
        click(reg, R.id.btn_register);
        waitToast("注册成功！");
        assertTrue(reg.isFinishing());
        assertEquals(1, StubServer.user(phone).getIntValue("parentId"));
        // Logs in on the login screen that opened the register screen.
        logIn(login, phone, "abc123");
        assertEquals(phone, me().getString("phone"));
    }

    @Test
    public void registerTakenPhoneShowsServerError() {
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.edt_phone, PHONE);
        type(reg, R.id.edt_code, getCode(reg, R.id.edt_get_code, PHONE));
        type(reg, R.id.edt_pwd, "abc123");
        // The password mismatch is caught on the screen first, before the server gets to reject
        // the already registered number.
        type(reg, R.id.edt_again_pwd, "abc124");
        click(reg, R.id.btn_register);
        waitToast("两次输入密码不一致");
        type(reg, R.id.edt_again_pwd, "abc123");
        click(reg, R.id.btn_register);
        waitToast("该手机号已注册");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void phoneLogin() {
        LoginActivity login = login();
        // Checks run in order: phone, then password, then the server's verdict on a wrong
        // password.
        click(login, R.id.btn_login);
        waitToast("请输入正确的手机号");
        type(login, R.id.edt_phone, "13800000003");
        click(login, R.id.btn_login);
        waitToast("请输入密码");
        type(login, R.id.edt_pwd, "000000");
        click(login, R.id.btn_login);
        waitToast("密码错误");
        // A refused login stores no session.
        assertEquals(null, AuthManager.geteAuth(login));
        logIn(login, "13800000003", "111111");
        assertTrue(login.isFinishing());
        assertEquals("13800000003", me().getString("phone"));
    }

    @Test
    public void qqAndWechatLogin() {
        LoginActivity login = login();
        click(login, R.id.wx);
        // WeChat is reported as not installed here, so only the QQ login goes through.
        waitToast("未安装微信，请先安装微信");
        click(login, R.id.qq);
        waitMain(login);
        JSONObject account = null;
        // Finds the account the QQ login is bound to; if several users hold the token, the last
        // one wins.
        for (Object u : StubServer.table("users")) {
            if ("QQ-token-10001".equals(((JSONObject) u).getString("qqToken"))) {
                account = (JSONObject) u;
            }
        }
        assertEquals(account.getIntValue("id"), me().getIntValue("id"));
    }

    @Test
    public void forgottenPassword() {
        LoginActivity login = login();
        click(login, R.id.tv_forget);
        ForgetActivity forget = follow(login, ForgetActivity.class);
        // Ten digits are rejected before any code is asked for.
        type(forget, R.id.tv_phone, "1380000000");
        click(forget, R.id.tv_getCode);
        waitToast("请输入正确的电话号码");
        type(forget, R.id.tv_phone, PHONE);
        type(forget, R.id.tv_code, getCode(forget, R.id.tv_getCode, PHONE));
        type(forget, R.id.tv_password, "newpass");
        type(forget, R.id.tv_new_password, "newpass");
        click(forget, R.id.login);
        waitToast("密码已重置");
        assertTrue(forget.isFinishing());
        // The old password now fails at the server, which call returns as an error string.
        assertEquals("error: 密码错误", call((h, cb) -> h.onLogin(PHONE, PASSWORD, cb, 1)));
        logIn(login, PHONE, "newpass");
    }

    @Test
    public void agreement() throws Exception {
        LoginActivity login = login();
        click(login, R.id.xie_yi);
        // The agreement page's address is the API base plus user_agreement.
        String url = BaseApi.base_url + "user_agreement";
        WebView page = follow(login, AgreementActivity.class).findViewById(R.id.content);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The About screen, reachable once signed in, links to the same agreement screen.
        signIn();
        AboutUsActivity about = open(AboutUsActivity.class);
        click(about, R.id.tv_xie);
        started(about, AgreementActivity.class);
    }
}
