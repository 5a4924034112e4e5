package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.CancelAccountResultActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SettingActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SettingGetCodeActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cancel the account: SettingGetCodeActivity flag 4, SMS 10, SMS2, U/U016 (refused while money is left). */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {

    @Test
    public void cancelsOnceBalanceIsZero() {
        JsonObject u = Mine.login();
        String mobile = u.get("mobile").getAsString();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Host.click(s.findViewById(R.id.tv_cancellation_account));
        SettingGetCodeActivity g = Host.next(s, SettingGetCodeActivity.class);
        assertTrue(Host.show(g).contains("账号注销"));
        Host.click(g.findViewById(R.id.tv_get_code));
        // The same code is reused for the second submit below, with no new fetch.
        Host.type(g, R.id.et_code, Host.code(mobile, "10"));
        Host.click(g.findViewById(R.id.btn_next));
        // The account from Mine.login starts with money left, so the first try is refused and the
        // account stays.
        Host.toast("您的账户尚有余额，请先处理后再注销");
        assertTrue(Host.backend().users.containsKey(mobile));

        // u is the live backend record, so zeroing its balance changes the next answer.
        u.addProperty("balance", 0L);
        Host.click(g.findViewById(R.id.btn_next));
        Host.next(g, CancelAccountResultActivity.class);
        // Cancelling removes the backend record and the local session.
        assertFalse(Host.backend().users.containsKey(mobile));
        assertNull(SharePerfUtils.getUserBean(g));
    }
}
