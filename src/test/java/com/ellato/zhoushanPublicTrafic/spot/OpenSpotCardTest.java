package com.ellato.zhoushanPublicTrafic.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.OpenSpotCardActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardDetailActivity;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.Backend;
import standin.backend.Demo;
import standin.card.CitizenCard;

/**
 * 线上开通景区年卡（SPOT_CARD_OPEN_FEE → OpenSpotCardActivity）：NFC 读卡号，CC/CC51 + U/U048 显示卡与持卡人，
 * 账户余额支付（YCO），CC/CC44 确认后详情页（CC/CC42）显示已开通。
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class OpenSpotCardTest {

    @Test
    public void readTheCardPayAndSeeItOpen() {
        Backend b = Jobs.login();
        ShadowCardIsoDep.nfcOn();
        String no = "3160000000000007003";
        JsonObject c = b.addCard(no, Demo.MOBILE, "赵六", "330902197505050016", 0);
        // Taken before any screen opens, so the last check measures only what this payment took.
        long before = Backend.num(b.users.get(Demo.MOBILE), "balance");
        MainActivity main = Jobs.main();
        MeanBean menu = new MeanBean(null, "SPOT_CARD_OPEN_FEE", null, null, null, null, null);
        // The app type picks the spot, and the last assertion expects the backend to record it
        // under this same key, 04.
        menu.setAppType("04");
        main.dealWithFun(menu);

        OpenSpotCardActivity open = Host.next(main, OpenSpotCardActivity.class);
        open.findViewById(R.id.iv_read_card).performClick();
        // The read button first shows a dialog. Idling the main looper after accepting it runs the
        // posted work before the card is tapped.
        Host.dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowCardIsoDep.tap(open, new CitizenCard(no, "赵六", "330902197505050016", 0));
        // 80.00 is the fee shown. It matches the 8000 hundredths taken from the balance below.
        Host.waitText(open, "80.00");
        assertTrue(open.findViewById(R.id.bt_confirm).isEnabled());
        String shown = Host.show(open);
        // Holder data is masked: 赵六 shows as *六, and only the last four cert digits, 0016, appear.
        assertTrue(shown, shown.contains("*六") && shown.contains("0016"));

        Host.pause();
        open.findViewById(R.id.bt_confirm).performClick();
        Host.payWithBalance();
        SpotCardDetailActivity detail = Host.next(open, SpotCardDetailActivity.class);
        // Waits for the validity end ("至 20…"), which appears only once the payment is confirmed.
        Host.waitText(detail, "至 20");
        assertTrue(Host.show(detail).contains("朱家尖年卡开通"));
        assertEquals(before - 8000, Backend.num(b.users.get(Demo.MOBILE), "balance"));
        assertTrue(c.getAsJsonObject("spots").has("04"));
    }
}
