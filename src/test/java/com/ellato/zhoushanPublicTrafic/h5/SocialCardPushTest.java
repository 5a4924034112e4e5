package com.ellato.zhoushanPublicTrafic.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.WebViewActivity2;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LaunchActivity;
import com.ellato.zhoushanPublicTrafic.service.MyPushIntentService;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import standin.backend.Backend;
import standin.backend.Demo;

/** The agreement pages, the electronic social-security card, medical pay's e-voucher sign, and push messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEsscSDK.class)
public class SocialCardPushTest {

    @Test
    public void agreementOpensFromTheFirstRunDialog() {
        // The backend is started before the launch screen so the app has a backend to reach.
        Host.backend();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog privacy = Host.dialog("用户协议和隐私协议");
        TextView links = privacy.findViewById(R.id.tv_p_a);
        // The link is a ClickableSpan in the text, so it is clicked by calling onClick rather than
        // by a view click.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        spans[0].onClick(links);   // 《用户协议》

        WebViewActivity2 page = Host.next(launch, WebViewActivity2.class);
        assertEquals(AppVariable.YHXY, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(Host.show(page).contains("协议"));
        assertEquals(View.GONE, page.findViewById(R.id.bt_chexiao).getVisibility());
    }

    @Test
    public void socialCardEntryStartsTheEsscScreenOnlyForARealNamedAccount() {
        Backend b = Host.backend();
        // an account without real name: the sign is refused, no ESSC screen
        com.google.gson.JsonObject plain = b.users.get(Demo.MOBILE).deepCopy();
        Backend.put(plain, "mobile", "13900000001", "verify", "0", "is_regist", "1");
        b.users.put("13900000001", plain);
        loginAs(b, "13900000001");
        CommonWebViewActivity web = H5ContainerTest.open(b.url() + "h5/service");
        H5ContainerTest.call(web, "NativeFuction", "{\"code\":\"ELE_SOCIA_CARD\"}");
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return "您尚未实名认证".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refused sign must start no screen at all.
        assertNull(shadowOf(web).getNextStartedActivity());

        loginAs(b, Demo.MOBILE);
        web = H5ContainerTest.open(b.url() + "h5/service");
        H5ContainerTest.call(web, "NativeFuction", "{\"code\":\"ELE_SOCIA_CARD\"}");
        ESSCFaceDetectActivity essc = Host.next(web, ESSCFaceDetectActivity.class);
        assertTrue(ShadowEsscSDK.lastSign.startsWith("ESS"));
        // The ESSC screen's info carries the exact sign the app passed to pullCashierDesk.
        assertTrue(essc.getIntent().getStringExtra("info").contains(ShadowEsscSDK.lastSign));
        Host.show(essc);
    }

    @Test
    public void medicalPayUploadsTheSignedVoucher() {
        final Backend b = Host.backend();
        loginAs(b, Demo.MOBILE);
        CommonWebViewActivity web = H5ContainerTest.open(b.url() + "h5/service");
        H5ContainerTest.call(web, "NativeFuction", "{\"code\":\"PAY_MEDICAL\"}");
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return "电子凭证已更新".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The backend holds the uploaded voucher after the toast.
        assertTrue(Backend.str(b.users.get(Demo.MOBILE), "sign_no").startsWith("330900"));
        assertEquals("0", Backend.str(b.users.get(Demo.MOBILE), "sign_state"));
    }

    @Test
    public void pushMessageYieldsANotificationThatOpensTheMessage() throws Exception {
        Backend b = Host.backend();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MyPushIntentService service = Robolectric.buildService(MyPushIntentService.class).create().get();
        // Umeng's channel cannot reach the host: the test hands the message to the service as Umeng's would
        service.onMessage(service, message("消费提醒", "您的市民卡消费12.50元", "M1001"));
        // Before any login the notification opens MainActivity.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("消费提醒", shadowOf(n).getContentTitle().toString());
        assertEquals("您的市民卡消费12.50元", shadowOf(n).getContentText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // Logged in, a message opens in CommonWebViewActivity at XXXQ plus its msg_id.
        loginAs(b, Demo.MOBILE);
        service.onMessage(service, message("通知", "市民卡服务升级", "M1002"));
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        Intent open = null;
        // Matched by text, since the order of getAllNotifications is not relied on.
        for (Notification x : shadowOf(nm).getAllNotifications()) {
            if ("市民卡服务升级".equals(shadowOf(x).getContentText().toString())) {
                open = shadowOf(x.contentIntent).getSavedIntent();
            }
        }
        assertEquals(CommonWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(AppVariable.XXXQ + "M1002", open.getStringExtra("url"));
        // The stored notifyId is expected to be at least 2 after two messages.
        assertFalse(SharePerfUtils.getInt(app, "notifyId") < 2);
    }

    private static Intent message(String title, String text, String msgId) {
        // custom is a JSON string inside the JSON body, so its quotes are escaped twice. The outer
        // msg_id is "u" + msgId; the opened URL uses the inner msgId.
        String body = "{\"msg_id\":\"u" + msgId + "\",\"display_type\":\"custom\",\"body\":{\"ticker\":\"" + title
                + "\",\"title\":\"" + title + "\",\"text\":\"" + text + "\",\"custom\":\"{\\\"msg_id\\\":\\\"" + msgId
                + "\\\"}\",\"after_open\":\"go_custom\"}}";
        return new Intent().putExtra("body", body);
    }

    private static void loginAs(Backend b, String mobile) {
        H5ContainerTest.login(b, mobile);
    }
}
