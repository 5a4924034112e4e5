package com.ellato.zhoushanPublicTrafic.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.ChangeBoundCardActivity;
import com.ellato.zhoushanPublicTrafic.activity.ChangeOnlinePayPWDActivity;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.EnsureTransMoneyActivity;
import com.ellato.zhoushanPublicTrafic.activity.GetMoreActionActivity;
import com.ellato.zhoushanPublicTrafic.activity.OnPayWithBaiduPayActivity;
import com.ellato.zhoushanPublicTrafic.activity.OnPayWithWeixinPayActivity;
import com.ellato.zhoushanPublicTrafic.activity.ScanOutsideCardActivity;
import com.ellato.zhoushanPublicTrafic.activity.SelfServiceEntryActivity;
import com.ellato.zhoushanPublicTrafic.activity.TransResultConfirmActivity;
import com.ellato.zhoushanPublicTrafic.activity.UserHomeActivity;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.card.CitizenCard;
import standin.oldserver.Biz;
import standin.oldserver.OldServer;

/** The old version's online-account and card jobs: pay password, binding a card, a billing channel for a top-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class, shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class AccountCardJobsTest {

    /** 更多 → 自助服务 → 联机支付密码 (scan purpose 2): workKey/get, payPwd/modify with both passwords 3DES-encrypted. */
    @Test
    public void changeTheOnlinePayPassword() {
        Biz.Account a = OldHost.server().biz.addAccount("0000000000000084", "张三", "330902199001011234", 0);
        GetMoreActionActivity more = Robolectric.buildActivity(GetMoreActionActivity.class).setup().get();
        more.findViewById(R.id.relativeLayout_self_service).performClick();
        SelfServiceEntryActivity self = Host.next(more, SelfServiceEntryActivity.class);
        self.findViewById(R.id.relativelayout_kthtzf).performClick();
        Host.next(self, ScanOutsideCardActivity.class);
        // The read card number is "3160" followed by the account's 16-digit card number, 20 digits
        // in all. OldHost.read opens the screen the current scan purpose leads to.
        ChangeOnlinePayPWDActivity change = OldHost.read(CustomerApplication.scanPurpuse,
                new CitizenCard("3160" + a.cardNo, "张三", "330902199001011234", 0), ChangeOnlinePayPWDActivity.class);
        Host.type(change, R.id.et_pwd_old, "123456");
        Host.type(change, R.id.et_pwd_new, "654321");
        Host.type(change, R.id.et_pwd_new1, "654321");
        change.findViewById(R.id.btn_ensure).performClick();
        final Activity screen = change;
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // Polls until the success dialog text appears in the rendered screen.
                return Host.show(screen).contains("[对话框]\n提示\n联机支付密码修改成功！");
            }
        });
        // The server now holds the new password and no longer marks it as the initial one.
        assertEquals("654321", a.pwd);
        assertTrue(!a.initialPwd);
    }

    /** 用户中心 → 更换绑定卡 (scan purpose 12): the card's holder fills the form, SMS code, user/bindCard. */
    @Test
    public void bindACardToTheUser() {
        OldServer server = OldHost.server();
        Biz.User u = new Biz.User();
        u.account = "zhou";
        u.pwd = "pw1234";
        u.phone = "13900000055";
        server.biz.users.put(u.account, u);
        // The app's session is set to this server user directly, without a login, so the bind
        // applies to "zhou".
        CustomerApplication.userInfo.setUserName("zhou");
        CustomerApplication.userInfo.setPhone(u.phone);
        GetMoreActionActivity more = Robolectric.buildActivity(GetMoreActionActivity.class).setup().get();
        more.findViewById(R.id.relativeLayout_user).performClick();
        UserHomeActivity home = Host.next(more, UserHomeActivity.class);
        home.findViewById(R.id.relativelayout_change_bound_card).performClick();
        Host.next(home, ScanOutsideCardActivity.class);
        CitizenCard card = new CitizenCard("31600000000000000085", "周五", "330902199005051234", 0);
        ChangeBoundCardActivity bind = OldHost.read(CustomerApplication.scanPurpuse, card, ChangeBoundCardActivity.class);
        // The form is pre-filled from the read card: "31600000000000000085" without its leading
        // "3160" gives "0000000000000085".
        assertEquals("0000000000000085", ((EditText) bind.findViewById(R.id.et_bound_card_id)).getText().toString());
        Host.type(bind, R.id.edittext_user_phone_num, u.phone);
        bind.findViewById(R.id.tv_url_get_sms_code).performClick();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return "短信验证码已发送至您的手机，请注意查收！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Uses the last code the server issued for this phone.
        Host.type(bind, R.id.et_sms_verify_code, OldHost.lastCode("13900000055"));
        bind.findViewById(R.id.btn_ensure).performClick();
        // a card new to the online accounts has the initial pay password: the app goes on to change it
        Host.next(bind, ChangeOnlinePayPWDActivity.class);
        assertEquals("新卡绑定成功，请修改所绑定卡号的联机支付密码！", ShadowToast.getTextOfLatestToast());
        assertEquals("0000000000000085", u.bindCard);
        assertEquals("周五", u.name);
        assertEquals("0000000000000085", CustomerApplication.userInfo.getBoundCard());
    }

    /** 百度钱包 is billing: its stand-in answers cancelled, the order stays unpaid and the card is not loaded. */
    @Test
    public void aTopUpByBaiduWalletLeavesTheCardUnloaded() {
        OldServer server = OldHost.server();
        // Balance 1000 before the top-up. After the unpaid order it must still be 1000.
        CitizenCard card = new CitizenCard("31600000000000000086", "张三", "330902199001011234", 1000);
        OnPayWithBaiduPayActivity pay = payBy(card, "百度", OnPayWithBaiduPayActivity.class);
        String result = Host.show(Host.next(pay, TransResultConfirmActivity.class));
        assertTrue(result, result.contains("交易结果：支付取消"));
        assertEquals(1000, card.balance());
        Biz.Order order = order(server, "0000000000000086");
        // 百度 orders carry payWay "1" and 微信 orders "3". No payment means no transSeq.
        assertEquals("1", order.payWay);
        assertEquals("unpaid", order.state);
        assertNull(order.transSeq);
    }

    /** 微信 is billing too: the pay screen opens and hands the order to the WeChat SDK (no WeChat here); it stays unpaid. */
    @Test
    public void aTopUpByWeChatLeavesTheOrderUnpaid() {
        OldServer server = OldHost.server();
        CitizenCard card = new CitizenCard("31600000000000000087", "张三", "330902199001011234", 1000);
        payBy(card, "微信", OnPayWithWeixinPayActivity.class);
        Host.toast("开始微信支付....");
        Biz.Order order = order(server, "0000000000000087");
        assertEquals("3", order.payWay);
        assertEquals("unpaid", order.state);
        assertEquals(1000, card.balance());
    }

    /** Asks for a 50.00 top-up of the card, paid the way named, and confirms it: the pay screen that opens. */
    private static <T extends Activity> T payBy(CitizenCard card, String way, Class<T> screen) {
        // Requests 50.00 by the named way. The confirm button then opens that way's pay screen.
        EnsureTransMoneyActivity ensure = OldHost.topUp50(card, way);
        ensure.findViewById(R.id.button_ensure_load).performClick();
        return Host.next(ensure, screen);
    }

    // Keeps the last match in iteration order, or null when the card has no order. Each test here
    // uses its own card number, so at most one order should match.
    private static Biz.Order order(OldServer server, String cardNo) {
        Biz.Order order = null;
        for (Biz.Order r : server.biz.orders.values()) {
            order = r.cardNo.equals(cardNo) ? r : order;
        }
        return order;
    }
}
