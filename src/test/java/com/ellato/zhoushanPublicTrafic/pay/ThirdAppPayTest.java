package com.ellato.zhoushanPublicTrafic.pay;

import static com.ellato.zhoushanPublicTrafic.Host.dialog;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.balance;
import static com.ellato.zhoushanPublicTrafic.pay.PayKit.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.apppay.ThirdAppPayActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.PayResultActivity;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayPasswordDialog;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Demo;

/**
 * 第三方应用支付：商户 App 以 zssmk://pay?orderID=...&backScheme=... 打开 ThirdAppPayActivity（C/C005 订单、WC/WC01 付款账户），
 * 输入支付密码（PayPasswordDialog + UnionSecurityKeyboard → pay_pwd）用账户余额支付（WC/WC03）→ PayResultActivity → 回到商户。
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdAppPayTest {
    private Backend b;
    private String orderId;
    private ThirdAppPayActivity pay;

    @Before
    public void openFromTheMerchantsLink() {
        b = PayKit.login();
        // 1234 fen is the "12.34元" the pay screen must show.
        orderId = b.merchantOrder(Demo.MOBILE, 1234, "舟山公交商城");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("zssmk://pay?orderID=" + orderId + "&backScheme=zsbus://payback"));
        pay = Robolectric.buildActivity(ThirdAppPayActivity.class, link).setup().get();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // The list stays empty until the paying accounts have loaded.
                return Host.text(pay.findViewById(R.id.pay_list)).length() > 0;
            }
        });
        String shown = Host.show(pay);
        assertTrue(shown, shown.contains("12.34元") && shown.contains("舟山公交商城") && shown.contains("市民账户(3160****1234)"));
    }

    /** Taps the pay button and the password on the security keyboard. */
    private void payWithPassword(String password) {
        pay.findViewById(R.id.pay).performClick();
        UnionSecurityKeyboard keyboard = dialog(UnionSecurityKeyboard.class);
        boolean asked = false;
        // The password dialog and the keyboard are separate dialogs, so any showing dialog that
        // asks for the password passes.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            asked |= d instanceof PayPasswordDialog && d.isShowing() && PayKit.text(d).contains("请输入支付密码");
        }
        assertTrue(asked);
        for (char c : password.toCharArray()) {
            // Each digit is tapped by its key's label, so the password may hold only characters
            // shown on the keyboard.
            Host.click(keyboard.getWindow().getDecorView(), String.valueOf(c));
        }
    }

    @Test
    public void payByBalanceWithThePayPasswordThenBackToTheMerchant() {
        long before = balance(b);
        payWithPassword(Demo.PAY_PWD);
        PayResultActivity result = Host.next(pay, PayResultActivity.class);
        // State "2" is the paid state; the balance must drop by exactly the order amount.
        assertEquals("2", state(b, orderId));
        assertEquals(before - 1234, balance(b));
        // 返回键回到商户 App，带上支付结果
        result.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(result).getNextStartedActivity();
        // The merchant gets its order id back with result=0 after a successful payment.
        assertEquals("zsbus://payback?orderID=" + orderId + "&result=0", back.getDataString());
    }

    @Test
    public void aWrongPayPasswordShowsTheServersMessageAndPaysNothing() {
        long before = balance(b);
        payWithPassword("654321");
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // The server's answer arrives in the background, so the test waits for any toast
                // before reading it.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("0", state(b, orderId));
        assertEquals(before, balance(b));
        // A refused password must not open the result screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
