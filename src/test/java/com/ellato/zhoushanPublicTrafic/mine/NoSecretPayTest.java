package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.CheckPhoneActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.NoSecretPayActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.NoSecretPayStatusActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Small-amount password-free pay: open it (SMS1/SMS2 type 11, U/U046 0), then close it (U/U046 1). */
@RunWith(RobolectricTestRunner.class)
public class NoSecretPayTest {

    @Test
    public void opensThenCloses() {
        JsonObject u = Mine.login();
        NoSecretPayActivity n = Robolectric.buildActivity(NoSecretPayActivity.class).setup().get();
        assertTrue(Host.show(n).contains("立即开通"));
        ((CheckBox) n.findViewById(R.id.cb_agree)).setChecked(true);
        Host.click(n.findViewById(R.id.bt_open));
        CheckPhoneActivity c = Host.next(n, CheckPhoneActivity.class);
        Host.type(c, R.id.et_code, Host.code(u.get("mobile").getAsString(), "11"));
        Host.click(c.findViewById(R.id.bt_confirm));
        NoSecretPayStatusActivity done = Host.next(c, NoSecretPayStatusActivity.class);
        assertTrue(Host.show(done).contains("您已经成功开启免密支付功能"));
        // The flag reads inverted: "0" after opening, "1" after closing.
        assertEquals("0", u.get("no_secret_flag").getAsString());

        // Refetches the user info so the new screen sees the opened state and offers 关闭小额免密.
        Mine.refresh();
        n = Robolectric.buildActivity(NoSecretPayActivity.class).setup().get();
        assertTrue(Host.show(n).contains("关闭小额免密"));
        // Closing uses the same button id and goes straight to the status screen, with no SMS
        // step.
        Host.click(n.findViewById(R.id.bt_open));
        done = Host.next(n, NoSecretPayStatusActivity.class);
        assertTrue(Host.show(done).contains("您已经成功关闭免密支付功能"));
        assertEquals("1", u.get("no_secret_flag").getAsString());
    }
}
