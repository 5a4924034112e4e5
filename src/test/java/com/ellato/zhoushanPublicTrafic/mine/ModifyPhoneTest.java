package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.ui.ModifyPhoneActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SettingActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SettingGetCodeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Demo;

/** Change the bound mobile: login password (no fingerprint), SMS 07 + SMS2 on the old one, SMS1 08, U/U012. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneTest {

    @Test
    public void changesMobile() {
        JsonObject u = Mine.login();
        String old = u.get("mobile").getAsString();
        // Swaps the 139 prefix for 137, a number no Mine.login account uses, since those all start
        // with 139.
        String now = "137" + old.substring(3);
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.click(s.findViewById(R.id.tv_modify_phone));
        Mine.password(Demo.PWD);
        SettingGetCodeActivity g = Host.next(s, SettingGetCodeActivity.class);
        assertTrue(Host.show(g).contains("绑定手机号修改"));
        Host.click(g.findViewById(R.id.tv_get_code));
        // The type 07 code goes to the old number, and the type 08 code below goes to the new one.
        Host.type(g, R.id.et_code, Host.code(old, "07"));
        Host.click(g.findViewById(R.id.btn_next));
        ModifyPhoneActivity m = Host.next(g, ModifyPhoneActivity.class);
        Host.type(m, R.id.et_phone, now);
        Host.click(m.findViewById(R.id.tv_get_code));
        Host.type(m, R.id.et_code, Host.code(now, "08"));
        Host.click(m.findViewById(R.id.btn_next));
        Host.finished(m);
        // The same JsonObject is moved under the new key rather than copied, and the old key is
        // gone.
        assertSame(u, Host.backend().users.get(now));
        assertFalse(Host.backend().users.containsKey(old));
    }
}
