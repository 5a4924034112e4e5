package com.ellato.zhoushanPublicTrafic.pay;

import static com.ellato.zhoushanPublicTrafic.Host.click;
import static com.ellato.zhoushanPublicTrafic.Host.dialog;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.balance;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.lastOrder;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.payBy;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.slowly;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.started;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.state;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.submit;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ChargeMiddleActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenAccountChargeActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenChargeActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.PayDindingActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.PayStateActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.WalletChargeAgreementActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.event.PayResultEvent;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Demo;

/**
 * 充值与支付链：首页菜单 CITI_CARD_CHG → ChargeMiddleActivity → 市民账户充值（AC/AC12）或 电子钱包充值（协议 →
 * CitizenChargeActivity，CC/CC41）→ 下单 C/C003 → 支付方式 WC/WC01 → PayDetailDialog / PayDetailTypeDialog → WC/WC03 → 渠道
 * → PayDindingActivity 轮询 WC/WC02 → PayStateActivity（C/C005）。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountChargeTest {
    private Backend b;

    @Before
    public void setUp() {
        // Logging in also closes unpaid orders from earlier tests, so the unpaid-order prompt only
        // appears when a test makes one itself.
        b = PayKit.login();
    }

    /** ChargeMiddleActivity, opened from the home menu with the demo card. */
    private ChargeMiddleActivity openMiddle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The function code CITI_CARD_CHG is what sends dealWithFun to ChargeMiddleActivity; the
        // card number makes the demo card the one to charge.
        MeanBean menu = new MeanBean("11", "CITI_CARD_CHG", null, "2", null, null, null);
        menu.setCardNo(Demo.CARD);
        main.dealWithFun(menu);
        return Host.next(main, ChargeMiddleActivity.class);
    }

    private CitizenAccountChargeActivity openCharge() {
        ChargeMiddleActivity middle = openMiddle();
        click(middle.getWindow().getDecorView(), "市民账户充值");
        final CitizenAccountChargeActivity charge = Host.next(middle, CitizenAccountChargeActivity.class);
        // The account and balance are fetched in the background; tapping before "元" shows would
        // submit with no account loaded.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(charge.findViewById(R.id.tv_balance)).contains("元");
            }
        });
        return charge;
    }

    /** Hears the pay SDK's answer as PayDindingActivity would (PayResultEvent: 1 paid, 2 failed, 3 cancelled). */
    public static class SdkAnswer {
        /**
         * volatile because EventBus may set it on another thread while waitFor reads it.
         */
        volatile int result;

        @Subscribe
        public void on(PayResultEvent e) {
            result = e.getPayResult();
        }
    }

    @Test
    public void topUpTheAccountOnlineThenPollingShowsThePaidOrder() {
        long before = balance(b);
        CitizenAccountChargeActivity charge = openCharge();
        String shown = Host.show(charge);
        // Balances are in fen, e.g. 12345 shows as "123.45元".
        assertTrue(shown, shown.contains("充值账户：3160****1234") && shown.contains("余额：" + String.format("%.2f", before / 100.0) + "元"));
        final SdkAnswer answer = new SdkAnswer();
        EventBus.getDefault().register(answer);
        payBy(submit(charge, "50"), "支付宝");
        // 支付宝 SDK 在这里（没有支付宝 App）答“未支付”；人随后在“支付确认中”页面刷新
        Intent toDing = started(charge);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return answer.result != 0;
            }
        });
        EventBus.getDefault().unregister(answer);
        // 2 means failed: the SDK reported no payment, and the order must stay unpaid.
        assertEquals(2, answer.result);
        // Every tap after a recent one waits past the double-tap guard, or the app would ignore
        // it.
        slowly();
        final PayDindingActivity ding = Robolectric.buildActivity(PayDindingActivity.class, toDing).setup().get();
        final String orderId = toDing.getStringExtra("orderId");
        ding.findViewById(R.id.text_refresh).performClick();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return "开通中,请稍后...".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refresh must leave the order in state "0", the same unpaid state PayKit.login
        // closes.
        assertEquals("0", state(b, orderId));

        // Only after this notice does the next refresh find the order paid and finish the polling
        // screen.
        b.markPaid(orderId);   // 支付渠道的到账通知
        slowly();
        ding.findViewById(R.id.text_refresh).performClick();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return ding.isFinishing();
            }
        });
        // Robolectric does not return the finished activity's result on its own; without this,
        // charge would never open PayStateActivity.
        shadowOf(charge).receiveResult(toDing, shadowOf(ding).getResultCode(), shadowOf(ding).getResultIntent());
        final PayStateActivity result = Host.next(charge, PayStateActivity.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // The order id with its trailing newline only shows once the order query has
                // answered, so the assertions below see the final screen.
                return Host.text(result.findViewById(R.id.tv_order_id)).equals(orderId + "\n");
            }
        });
        shown = Host.show(result);
        assertTrue(shown, shown.contains("支付成功") && shown.contains("市民账户充值") && shown.contains("50.00元")
                && shown.contains("支付宝") && !shown.contains("支付失败"));
        // 50 yuan is 5000 fen added to the account.
        assertEquals(before + 5000, balance(b));
        // 市民卡页的卡片显示账户余额（AC/AC06）
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitText(main, "市民卡");
        click(main.getWindow().getDecorView(), "市民卡");
        // The home card's balance is formatted from fen, e.g. before 10000 gives "150.00" after
        // this top-up.
        Host.waitText(main, "市民账户余额: " + String.format("%.2f", (before + 5000) / 100.0));
    }

    @Test
    public void aCardSearchThatFailsLeavesNoCardToTopUp() {
        final CitizenAccountChargeActivity charge = openCharge();
        // This number matches no card, so the search leaves the account label empty.
        Host.type(charge, R.id.edit_query, "3160999999999999999");
        charge.findViewById(R.id.tv_search_card).performClick();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(charge.findViewById(R.id.tv_account)).trim().equals("充值账户：");
            }
        });
        slowly();
        ((EditText) charge.findViewById(R.id.edit_money)).setText("50");
        charge.findViewById(R.id.text_submit_money).performClick();
        // With no card chosen, submitting is refused before any order is made.
        assertEquals("请输入身份证号/市民卡号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBankChannelLeavesTheOrderUnpaidAndTheUnpaidOrderIsOfferedAgain() {
        long before = balance(b);
        CitizenAccountChargeActivity charge = openCharge();
        PayDetailDialog detail = submit(charge, "20");
        assertTrue(text(detail), text(detail).contains("￥20.00") && text(detail).contains("请选择支付方式"));
        payBy(detail, "建设银行");
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败");
            }
        });
        // The WC/WC03 request is the one that carries the order id of the payment that just
        // failed.
        String first = lastOrder(b, "WC/WC03");
        assertEquals("0", state(b, first));
        // A failed bank payment must not touch the balance.
        assertEquals(before, balance(b));

        // 再次充值 3000 元：有未支付的订单，“是”继续付那一笔（20 元）
        slowly();
        ((EditText) charge.findViewById(R.id.edit_money)).setText("3000");
        charge.findViewById(R.id.text_submit_money).performClick();
        CommonDialog unpaid = dialog(CommonDialog.class);
        assertTrue(text(unpaid).contains("有一个订单尚未支付"));
        click(unpaid.getWindow().getDecorView(), "是");
        detail = dialog(PayDetailDialog.class);
        assertTrue(text(detail), text(detail).contains("￥20.00"));
        // "是" reuses the first order, so the pay-way request carries its id.
        assertEquals(first, lastOrder(b, "WC/WC01"));
        // The dialog is closed so the next submit starts again from the amount field.
        detail.findViewById(R.id.ll_close).performClick();

        // “否”按新金额重新下单
        slowly();
        // The field still holds 3000, which "否" must use for a new order.
        charge.findViewById(R.id.text_submit_money).performClick();
        click(dialog(CommonDialog.class).getWindow().getDecorView(), "否");
        detail = dialog(PayDetailDialog.class);
        assertTrue(text(detail), text(detail).contains("￥3000.00"));
    }

    @Test
    public void olderNfcScreenFindsTheCardByCertNoPaysByAbcThenReadsTheCard() {
        ChargeMiddleActivity middle = openMiddle();
        click(middle.getWindow().getDecorView(), "电子钱包充值");
        WalletChargeAgreementActivity agreement = Host.next(middle, WalletChargeAgreementActivity.class);
        click(agreement.getWindow().getDecorView(), "同意并继续");
        // Continuing without ticking the agreement is refused.
        assertEquals("请先阅读并勾选同意协议", ShadowToast.getTextOfLatestToast());
        click(agreement.getWindow().getDecorView(), "我已阅读并同意以上协议");
        click(agreement.getWindow().getDecorView(), "同意并继续");
        final CitizenChargeActivity screen = Host.next(agreement, CitizenChargeActivity.class);

        ((EditText) screen.findViewById(R.id.edit_query)).setText(Demo.CERT);
        click(screen.getWindow().getDecorView(), "查询");
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // After a query by certificate number, the matching cards are offered in a popup
                // to choose from.
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        // Cards are listed with a masked number, so the masked form is what the test taps.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "3160***********1234");
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(screen.findViewById(R.id.tv_balance)).contains("元");
            }
        });
        String shown = Host.show(screen);
        assertTrue(shown, shown.contains("充值账户：3160****1234") && shown.contains("张*"));

        payBy(submit(screen, "20"), "农业银行");
        // 未装农行掌银：去农行 H5 收银台，订单未支付
        Intent h5 = started(screen);
        // With no bank app installed, the bank payment falls back to a web cashier page and the
        // order stays unpaid.
        assertEquals(CommonWebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertTrue(h5.getStringExtra("url").contains("h5/abcpay"));
        assertEquals("0", state(b, lastOrder(b, "WC/WC03")));

        slowly();
        click(screen.getWindow().getDecorView(), "NFC读卡");
        Intent nfc = started(screen);
        assertEquals(ReadNfcActivity.class.getName(), nfc.getComponent().getClassName());
        // The NFC screen is opened with flag 2 from this charge screen.
        assertEquals(2, nfc.getIntExtra("flag", 0));
    }
}
