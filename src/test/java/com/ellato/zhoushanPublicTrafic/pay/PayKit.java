package com.ellato.zhoushanPublicTrafic.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailTypeDialog;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;
import standin.backend.Demo;

/** What the pay tests share: the logged-in demo account, and a person's taps on the pay dialogs. */
final class PayKit {
    private PayKit() {
    }

    /** Logs the demo account in the way LoginActivity keeps it (UserBean, real-named user info). */
    static Backend login() {
        // Closing leftover orders happens after the login, so it works on the backend's current
        // state.
        Backend b = Host.login(Demo.MOBILE);
        UserInfoResp info = new UserInfoResp();
        info.setIs_regist("0");
        info.setMod_pay_pwd("0");
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(), info);
        for (JsonObject o : b.orders.values()) {
            // Orders left in state "0" would make the next submit ask about an unpaid order; "3"
            // closes them.
            if ("0".equals(o.get("state").getAsString())) {
                o.addProperty("state", "3");   // 前面测试留下的未支付订单已关闭
            }
        }
        return b;
    }

    static long balance(Backend b) {
        // The balance is kept in fen as a whole number.
        return b.users.get(Demo.MOBILE).get("balance").getAsLong();
    }

    static String state(Backend b, String orderId) {
        // An id the backend does not hold fails with an exception instead of returning a state.
        return b.orders.get(orderId).get("state").getAsString();
    }

    /** The order id of the newest request to the path. */
    static String lastOrder(Backend b, String path) {
        // The log is searched from newest to oldest, so repeated requests yield the latest order.
        for (int i = b.log.size() - 1; i >= 0; i--) {
            String l = b.log.get(i);
            // The trailing space keeps one path from matching another that only starts with it.
            if (l.startsWith(path + " ")) {
                // Turns `WC/WC03 {"order_id":"123"}` into "123"; a line without order_id comes
                // back whole.
                return l.replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
            }
        }
        throw new AssertionError("no " + path);
    }

    /** A second passes, as between a person's two taps (UsualUtils.isFastDoubleClick). */
    static void slowly() {
        // 1100 ms, just over a second, so the double-tap guard treats the next tap as a new one.
        final long end = System.currentTimeMillis() + 1100;
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    static String text(Dialog d) {
        return Host.text(d.getWindow().getDecorView());
    }

    /** The next activity started (not yet created). */
    static Intent started(final Activity from) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // peek does not use up the intent; only the get below takes it off the queue.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Enters the amount, submits it and waits for the pay dialog. */
    static PayDetailDialog submit(Activity screen, String yuan) {
        ((EditText) screen.findViewById(R.id.edit_money)).setText(yuan);
        screen.findViewById(R.id.text_submit_money).performClick();
        return Host.dialog(PayDetailDialog.class);
    }

    /** In the pay dialog chooses the pay way named and confirms. */
    static void payBy(PayDetailDialog detail, String way) {
        // Pauses first, since the submit that opened this dialog was itself a tap.
        slowly();
        detail.findViewById(R.id.ll_type).performClick();
        PayDetailTypeDialog types = Host.dialog(PayDetailTypeDialog.class);
        // Letting the main looper run fills the pay-way list before a way is tapped by name.
        shadowOf(Looper.getMainLooper()).idle();
        Host.click(types.getWindow().getDecorView(), way);
        // The pay dialog must show the chosen way before it is confirmed.
        assertTrue(text(detail).contains(way));
        detail.findViewById(R.id.text_submit_pay).performClick();
    }

}
