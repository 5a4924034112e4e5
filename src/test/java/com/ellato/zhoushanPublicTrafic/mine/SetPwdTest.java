package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SetPwdActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.backend.Demo;

/** Change the login password (flag 1, U/U011) and reset the pay password (flag 2, SMS1 type 09, U/U013). */
@RunWith(RobolectricTestRunner.class)
public class SetPwdTest {

    @Test
    public void changeLoginPasswordThenResetPayPassword() {
        JsonObject u = Mine.login();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.click(s.findViewById(R.id.tv_modify_login_pwd));
        SetPwdActivity p = Host.next(s, SetPwdActivity.class);
        Host.type(p, R.id.et_old_pwd, Demo.PWD);
        Host.type(p, R.id.et_pwd, "new12345");
        Host.type(p, R.id.et_again_pwd, "new12345");
        Host.click(p.findViewById(R.id.btn_finish));
        Host.toast("修改成功");
        assertTrue(p.isFinishing());
        // The backend holds the password as typed, so it compares directly.
        assertEquals("new12345", u.get("pwd").getAsString());

        Host.click(s.findViewById(R.id.tv_modify_pay_pwd));
        p = Host.next(s, SetPwdActivity.class);
        assertTrue(Host.show(p).contains("支付密码重置"));
        Host.click(p.findViewById(R.id.tv_get_code));
        Host.type(p, R.id.et_code, Host.code(u.get("mobile").getAsString(), "09"));
        // Pay-password fields are filled through the security keyboard dialog rather than
        // Host.type.
        keys(p, R.id.et_pwd, "654321");
        keys(p, R.id.et_again_pwd, "654321");
        Host.click(p.findViewById(R.id.btn_finish));
        Host.toast("支付密码修改成功");
        assertTrue(p.isFinishing());
        assertEquals("654321", u.get("pay_pwd").getAsString());
    }

    /** A new login password of digits only (NumUtils.passwordCheck) never reaches the server. */
    @Test
    public void digitsOnlyPasswordRefused() {
        JsonObject u = Mine.login();
        // Opened directly with flag 1, the login-password form, without going through the settings
        // screen.
        SetPwdActivity p = Robolectric.buildActivity(SetPwdActivity.class,
                new Intent().putExtra("flag", 1)).setup().get();
        Host.type(p, R.id.et_old_pwd, Demo.PWD);
        // Digits only, so the check refuses it before any request is made.
        Host.type(p, R.id.et_pwd, "12345678");
        Host.type(p, R.id.et_again_pwd, "12345678");
        Host.click(p.findViewById(R.id.btn_finish));
        Host.toast("密码不能是纯数字或者纯字母");
        assertFalse(p.isFinishing());
        // The unchanged password shows that no U/U011 call changed it.
        assertEquals(Demo.PWD, u.get("pwd").getAsString());
    }

    /** Enters digits on the security keyboard the field opens. */
    static void keys(android.app.Activity a, int id, String digits) {
        // Each digit is clicked as a labelled button on the latest dialog, then 完成. Idling the
        // looper runs whatever was posted before the next step.
        Host.click(a.findViewById(id));
        for (char c : digits.toCharArray()) {
            Host.click(Mine.dialog(), String.valueOf(c));
        }
        Host.click(Mine.dialog(), "完成");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
