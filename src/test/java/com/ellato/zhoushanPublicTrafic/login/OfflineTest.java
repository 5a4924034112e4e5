package com.ellato.zhoushanPublicTrafic.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.event.RefreshUserInfo;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;

/** 账号在另一台设备登录（100020）时的下线通知，以及登录失效（999988）。 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Test
    public void loginOnAnotherDeviceSendsThisOneToLogin() {
        Backend b = Acct.fresh();
        Acct.account(b, "13933330001", "pass1234");
        // This device id goes with the login below. The later U001 with another term_id moves the
        // account to a second device.
        Acct.device("phone-a");
        MainActivity main = Acct.login("13933330001", "pass1234");
        Acct.post("U/U001", "mobile", "13933330001", "pwd", "pass1234", "term_id", "phone-b");
        // The refresh is the request that meets the 100020 answer and brings up the offline
        // dialog.
        EventBus.getDefault().post(new RefreshUserInfo());
        String text = Host.text(Acct.dialog());
        assertTrue(text, text.contains("下线通知") && text.contains("另一台设备"));
        Acct.tap(Acct.dialog(), "确定");
        Host.next(main, LoginActivity.class);
        assertNull(SharePerfUtils.getUserBean(main));
    }

    @Test
    public void expiredSessionLogsOutQuietly() {
        Backend b = Acct.fresh();
        Acct.account(b, "13933330002", "pass1234");
        MainActivity main = Acct.login("13933330002", "pass1234");
        UserBean stale = SharePerfUtils.getUserBean(main);
        // A session id the backend does not hold makes the next refresh come back as expired.
        stale.setSes_id("gone");
        SharePerfUtils.setUserBean(main, stale);
        EventBus.getDefault().post(new RefreshUserInfo());
        // This case only shows a toast, with no dialog, and the saved user is cleared.
        Host.toast("登录已失效，请重新登录");
        assertNull(SharePerfUtils.getUserBean(main));
    }
}
