package com.ellato.zhoushanPublicTrafic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.RegisterActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.ResetPwdActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.backend.Demo;

/** 注册、密码登录、忘记密码。 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void registerThenLogInShowsMainWithTheUser() {
        Backend b = Acct.fresh();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Acct.click(login, R.id.register);
        RegisterActivity reg = Host.next(login, RegisterActivity.class);
        Host.type(reg, R.id.et_phone, "13911110001");
        Host.type(reg, R.id.et_pwd, "pass1234");
        Host.type(reg, R.id.et_again_pwd, "pass1234");
        Acct.click(reg, R.id.tv_get_code);
        Host.type(reg, R.id.et_code, Host.code("13911110001", "01"));
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        Acct.click(reg, R.id.btn_finish);
        Host.next(reg, MainActivity.class);
        Host.toast("注册成功");
        assertEquals("pass1234", Backend.str(b.users.get("13911110001"), "pwd"));

        // Clearing prefs drops the session that registration saved, so the login below has to
        // succeed with the new password.
        SharePerfUtils.clearPref(reg);
        final MainActivity main = Acct.login("13911110001", "pass1234");
        assertEquals("13911110001", SharePerfUtils.getUserBean(main).getLogin_name());
        Acct.tap(main.getWindow().getDecorView(), "我的");
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // The mine page masks the middle four digits: "13911110001" shows as
                // "139****0001".
                return Host.text(main.getWindow().getDecorView()).contains("139****0001");
            }
        });
        Host.show(main);
    }

    @Test
    public void emptyFieldsAreCheckedHereWrongOnesByTheServer() {
        Backend b = Acct.fresh();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.type(login, R.id.et_account, Demo.MOBILE);
        Acct.click(login, R.id.login);
        Host.toast("请输入登录密码");
        // An empty password must be stopped before any login request carrying this mobile and a
        // pwd field shows up in the backend log.
        assertFalse(b.log.toString().contains("\"mobile\":\"" + Demo.MOBILE + "\",\"pwd\""));
        Host.type(login, R.id.et_pwd, "wrong999");
        Acct.click(login, R.id.login);
        Host.toast("密码错误");
        // A refused login leaves no user saved.
        assertTrue(SharePerfUtils.getUserBean(login) == null);

        // 注册：未勾选协议由 app 拦下；验证码错误由后台答复
        Acct.click(login, R.id.register);
        RegisterActivity reg = Host.next(login, RegisterActivity.class);
        Host.type(reg, R.id.et_phone, "13911110002");
        Host.type(reg, R.id.et_pwd, "pass1234");
        Host.type(reg, R.id.et_again_pwd, "pass1234");
        Host.type(reg, R.id.et_code, "000000");
        // The fields are filled, but no code has been fetched and the agreement box is unticked.
        // The box is checked first.
        Acct.click(reg, R.id.btn_finish);
        Host.toast("请勾选相关协议");
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        Acct.click(reg, R.id.btn_finish);
        // With the box ticked, the next refusal is the missing code fetch, and no user gets
        // created.
        Host.toast("请先获取验证码");
        assertFalse(b.users.containsKey("13911110002"));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        Backend b = Acct.fresh();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Acct.account(b, "13911110003", "old12345");
        Acct.click(login, R.id.tv_forget_password);
        ResetPwdActivity reset = Host.next(login, ResetPwdActivity.class);
        Host.type(reset, R.id.et_phone, "13911110003");
        Host.type(reset, R.id.et_pwd, "new12345");
        Host.type(reset, R.id.et_again_pwd, "new12345");
        Acct.click(reset, R.id.tv_get_code);
        String code = Host.code("13911110003", "02");
        // This picks whichever of the two codes differs from the real one, so this attempt is
        // always wrong.
        Host.type(reset, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        Acct.click(reset, R.id.btn_finish);
        Host.toast("验证码错误");
        Host.type(reset, R.id.et_code, code);
        Acct.click(reset, R.id.btn_finish);
        Host.toast("密码重置成功");
        // A successful reset closes the page.
        assertTrue(reset.isFinishing());
        assertNotNull(Acct.login("13911110003", "new12345"));
    }
}
