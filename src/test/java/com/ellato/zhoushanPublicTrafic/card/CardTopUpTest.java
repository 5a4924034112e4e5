package com.ellato.zhoushanPublicTrafic.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BalanceQueryActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BalanceTypeActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BluetoothConnectActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ChargeMiddleActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenChargeActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.PayStateActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.RechargeCitizenReadCardActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.WalletChargeAgreementActivity;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.google.gson.JsonObject;
import com.plk.bluetoothlesdk.PlkBleService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Demo;
import standin.card.CitizenCard;

/**
 * 电子钱包充值（写卡）: CITI_CARD_CHG → ChargeMiddleActivity → 协议 → CitizenChargeActivity → NFC读卡 (ReadNfc flag 2:
 * CC/CC12) → RechargeCitizenReadCardActivity (AC/AC12, 下单, 支付, 8050 → WC/WC03 MAC2 → 8052 → CC/CC04) → PayStateActivity;
 * the card taken away while writing, and the grey record it leaves (CC/CC12, CC/CC29); the same over the Bluetooth reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class CardTopUpTest {

    /** The NFC reading screen of the top-up job, as a person reaches it from the home menu. */
    private static ReadNfcActivity readScreen(CitizenChargeActivity[] chargeOut) {
        // Each screen is reached by clicking on the one before it, from the home menu code onward.
        // Host.next takes the activity that the previous screen started.
        ChargeMiddleActivity middle = Cards.menu("CITI_CARD_CHG", ChargeMiddleActivity.class);
        middle.findViewById(R.id.rl_dianzi_charge).performClick();
        WalletChargeAgreementActivity agree = Host.next(middle, WalletChargeAgreementActivity.class);
        // The agreement is ticked before 同意并继续 is clicked, the order a person follows on this
        // screen.
        Host.click(agree.getWindow().getDecorView(), "我已阅读并同意以上协议");
        Host.click(agree.getWindow().getDecorView(), "同意并继续");
        CitizenChargeActivity charge = Host.next(agree, CitizenChargeActivity.class);
        // Handed out so the grey-record test can start a second read from this same charge screen.
        chargeOut[0] = charge;
        charge.findViewById(R.id.tv_out_pay).performClick();
        return Host.next(charge, ReadNfcActivity.class);
    }

    /** Submits the default 10元 on the card screen and pays it from the account balance. */
    private static void payTen(RechargeCitizenReadCardActivity top) {
        // Waiting for the card's 5.00元 (500 fen) means the read has finished before the amount is
        // submitted. edit_money is left at its default.
        Host.waitText(top, "5.00元");
        top.findViewById(R.id.tv_submit_money).performClick();
        Host.payWithBalance();
    }

    // The state of the first order for this card with tr_code 110303, or null when there is none.
    // Cards.login clears the demo card's older orders so that the first match is this test's.
    private static String state(Backend b, String card) {
        for (JsonObject o : b.orders.values()) {
            // Orders without card_no are skipped, since get("card_no") would give null for them.
            if (o.has("card_no") && card.equals(o.get("card_no").getAsString()) && "110303".equals(o.get("tr_code").getAsString())) {
                return o.get("state").getAsString();
            }
        }
        return null;
    }

    @Test
    public void topUpTenOnACardHoldingFiveReadsFifteenBack() {
        Backend b = Cards.login();
        // Balances are in fen: 500 shows as 5.00元, and topping up 10元 gives 500 + 1000 = 1500.
        b.cards.get(Demo.CARD).addProperty("balance", 500L);
        // The card is built after the backend balance is set, so card and backend both start at
        // 500.
        CitizenCard card = Cards.demoCard(b);
        // Read before paying: the account must end exactly 1000 fen lower.
        long account = b.users.get(Demo.MOBILE).get("balance").getAsLong();
        ReadNfcActivity read = readScreen(new CitizenChargeActivity[1]);
        ShadowCardIsoDep.tap(read, card);
        RechargeCitizenReadCardActivity top = Host.next(read, RechargeCitizenReadCardActivity.class);
        Host.waitText(top, "已开通");
        String shown = Host.show(top);
        assertTrue(shown, shown.contains("5.00元") && shown.contains("已开通"));
        payTen(top);
        PayStateActivity done = Host.next(top, PayStateActivity.class);
        Host.show(done);
        Host.click(done.getWindow().getDecorView(), "返回首页");
        Host.next(done, MainActivity.class);
        read.finish();   // back home, the system closes the card screens
        // Here finish() only marks the screen finishing, so its destroy callback is driven by
        // hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(read);
        // The card, the backend card record and the order state are each checked. Writing the card
        // and recording it on the backend are separate steps that can disagree.
        assertEquals(1500, card.balance());
        assertEquals("2", state(b, Demo.CARD));
        assertEquals(1500, b.cards.get(Demo.CARD).get("balance").getAsLong());
        assertEquals(account - 1000, b.users.get(Demo.MOBILE).get("balance").getAsLong());

        // 再读卡：余额查询读出 15.00 和这笔充值
        BalanceTypeActivity type = Cards.menu("BAL_QUERY", BalanceTypeActivity.class);
        // A separate read through the balance query shows what the card itself now holds.
        Host.click(type.getWindow().getDecorView(), "读卡查询");
        ReadNfcActivity again = Host.next(type, ReadNfcActivity.class);
        ShadowCardIsoDep.tap(again, card);
        BalanceQueryActivity result = Host.next(again, BalanceQueryActivity.class);
        shown = Host.show(result);
        // 15.00元 is the 1500 fen written. The +10.00 line is the top-up recorded on the card.
        assertTrue(shown, shown.contains("电子钱包余额：15.00元") && shown.contains("电子钱包充值") && shown.contains("+10.00"));
    }

    @Test
    public void aTopUpInFenLoadsTheCardWithTheAmountOrdered() {
        Backend b = Cards.login();
        b.cards.get(Demo.CARD).addProperty("balance", 500L);
        CitizenCard card = Cards.demoCard(b);
        ReadNfcActivity read = readScreen(new CitizenChargeActivity[1]);
        ShadowCardIsoDep.tap(read, card);
        RechargeCitizenReadCardActivity top = Host.next(read, RechargeCitizenReadCardActivity.class);
        Host.waitText(top, "5.00元");
        // 0.29元 is 29 fen, so the card should hold 500 + 29 = 529. This checks the yuan-to-fen
        // step for a fractional amount.
        Host.type(top, R.id.edit_money, "0.29");
        top.findViewById(R.id.tv_submit_money).performClick();
        Host.payWithBalance();
        Host.next(top, PayStateActivity.class);
        assertEquals(529, card.balance());
    }

    @Test
    public void cardTakenAwayWhileWritingLeavesAGreyRecordTheNextReadLoads() {
        Backend b = Cards.login();
        b.cards.get(Demo.CARD).addProperty("balance", 500L);
        CitizenCard card = Cards.demoCard(b);
        CitizenChargeActivity[] charge = new CitizenChargeActivity[1];
        ReadNfcActivity read = readScreen(charge);
        ShadowCardIsoDep.tap(read, card);
        final RechargeCitizenReadCardActivity top = Host.next(read, RechargeCitizenReadCardActivity.class);
        // The card stops answering at 8052, after payment and MAC2 but before the write. Set
        // before paying so the flow breaks midway.
        card.takeAwayAt("8052");
        payTen(top);
        // After the lost tag the card screen finishes itself; no PayStateActivity is expected.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return top.isFinishing();
            }
        });
        // The card keeps its 500 fen while the order stays paid.
        assertEquals(500, card.balance());
        assertEquals("1", state(b, Demo.CARD));   // 已支付、未写卡：灰记录

        // 再次贴卡：查出灰记录，立即处理（重新圈存初始化、CC29 取 MAC2、写卡、CC04 确认）
        card.putBack();
        // The second read starts from the same charge screen, as a person returning to it would.
        charge[0].findViewById(R.id.tv_out_pay).performClick();
        ReadNfcActivity again = Host.next(charge[0], ReadNfcActivity.class);
        ShadowCardIsoDep.tap(again, card);
        Host.dialog("该卡有一笔灰记录未处理");
        Cards.clickDialog("立即处理");
        RechargeCitizenReadCardActivity after = Host.next(again, RechargeCitizenReadCardActivity.class);
        assertEquals("灰记录处理成功", ShadowToast.getTextOfLatestToast());
        // 15.00元 is 500 plus the 1000 fen loaded from the grey record.
        assertTrue(Host.show(after).contains("15.00元"));
        assertEquals(1500, card.balance());
        assertEquals("2", state(b, Demo.CARD));
    }

    @Test
    public void topUpOverTheBluetoothReader() {
        Backend b = Cards.login();
        b.cards.get(Demo.CARD).addProperty("balance", 500L);
        CitizenCard card = Cards.demoCard(b);
        // The Bluetooth reader answers from this card; no NFC tap is involved.
        PlkBleService.setCard(card);
        // Read, changed and saved back, so the other stored user fields from login stay.
        UserInfoResp info = SharePerfUtils.getUserInforBean(RuntimeEnvironment.getApplication());
        info.setEqiu_id(PlkBleService.DEVICE_ADDRESS);   // 已绑定的充值宝
        info.setEqiu_name(PlkBleService.DEVICE_NAME);
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(), info);
        // Bluetooth on, with location granted, since Android requires location permission to scan
        // for Bluetooth LE devices.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ReadNfcActivity read = readScreen(new CitizenChargeActivity[1]);
        Host.click(read.getWindow().getDecorView(), "蓝牙读卡");
        BluetoothConnectActivity ble = Host.next(read, BluetoothConnectActivity.class);
        Host.waitText(ble, "读卡");
        PlkBleService.setCard(null);   // 充值宝上没有卡：提示，连接框关闭
        ble.findViewById(R.id.tv_bind).performClick();
        Host.toast("未检测到卡片，请将卡片贴在充值宝上");
        // The second click waits until the connection dialog is closed.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        PlkBleService.setCard(card);
        ble.findViewById(R.id.tv_bind).performClick();
        RechargeCitizenReadCardActivity top = Host.next(ble, RechargeCitizenReadCardActivity.class);
        payTen(top);
        Host.show(Host.next(top, PayStateActivity.class));
        assertEquals(1500, card.balance());
        assertEquals("2", state(b, Demo.CARD));
        // The card on the reader is static; clearing it keeps later tests from finding a card
        // there.
        PlkBleService.setCard(null);
    }
}
