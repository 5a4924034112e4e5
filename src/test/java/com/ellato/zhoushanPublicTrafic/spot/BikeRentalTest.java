package com.ellato.zhoushanPublicTrafic.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BicycleRentalStep1Activity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BicycleRentalStep2Activity;
import com.ellato.zhoushanPublicTrafic.app.home.ui.ScanActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BicycleRentalActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.Backend;
import standin.backend.Demo;
import standin.card.CitizenCard;

/** 单车租赁：凭身份证号开通（BIKE_RENTAL）或贴卡开通，账户余额支付，CC/CC28 确认。 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class BikeRentalTest {

    @Test
    public void rentWithIdPaysFromBalanceAndOpens() {
        Backend b = Jobs.login();
        JsonObject card = b.addCard("3160000000000007001", null, "王五", "330902198001010013", 0);
        long before = Backend.num(b.users.get(Demo.MOBILE), "balance");
        MainActivity main = Jobs.main();
        main.dealWithFun(new MeanBean(null, "BIKE_RENTAL", null, null, null, null, null));

        BicycleRentalStep1Activity s1 = Host.next(main, BicycleRentalStep1Activity.class);
        ((EditText) s1.findViewById(R.id.et_name)).setText("王五");
        ((EditText) s1.findViewById(R.id.et_card)).setText("330902198001010013");
        s1.findViewById(R.id.btn_next_step).performClick();
        final BicycleRentalStep2Activity s2 = Host.next(s1, BicycleRentalStep2Activity.class);
        Host.waitText(s2, "未开通");
        assertTrue(Host.show(s2).contains("20.0元"));

        ((CheckBox) s2.findViewById(R.id.cb_agree)).setChecked(true);
        s2.findViewById(R.id.bt_open).performClick();
        Host.payWithBalance();
        Host.waitText(s2, "已开通");

        assertEquals("0", Backend.str(card, "bike_open"));
        assertEquals(before - 2000, Backend.num(b.users.get(Demo.MOBILE), "balance"));
        // 已开通：“去使用”打开扫码租车
        s2.findViewById(R.id.bt_open).performClick();
        Host.next(s2, ScanActivity.class);
    }

    /** 身份证号下没有市民卡：CC/CC52 拒绝，提示后关闭页面，不下单。 */
    @Test
    public void unknownIdIsRefused() {
        Backend b = Jobs.login();
        int orders = b.orders.size();
        BicycleRentalStep2Activity s2 = Robolectric.buildActivity(BicycleRentalStep2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), BicycleRentalStep2Activity.class)
                        .putExtra("name", "无名").putExtra("id_card", "330902199912310000")).setup().get();
        CommonDialog d = Host.dialog(CommonDialog.class);
        assertTrue(Host.show(s2).contains("未查询到市民卡信息"));
        Host.click(d.getWindow().getDecorView(), "确定");
        assertTrue(s2.isFinishing());
        assertEquals(orders, b.orders.size());
    }

    /** 贴卡租车（ReadNfc flag 1；应用内没有打开它的入口）：CC/CC03 无灰记录 → BicycleRentalActivity，付款、写卡、CC/CC28。 */
    @Test
    public void rentOnTheCardWritesTheBikeFlag() {
        Backend b = Jobs.login();
        ShadowCardIsoDep.nfcOn();
        String no = "3160000000000007004";
        JsonObject c = b.addCard(no, Demo.MOBILE, Demo.NAME, Demo.CERT, 0);
        CitizenCard card = new CitizenCard(no, Demo.NAME, Demo.CERT, 0);
        ReadNfcActivity read = Robolectric.buildActivity(ReadNfcActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadNfcActivity.class).putExtra("flag", 1)).setup().get();
        ShadowCardIsoDep.tap(read, card);
        BicycleRentalActivity rent = Host.next(read, BicycleRentalActivity.class);
        Host.waitText(rent, "未开通");
        Host.pause();
        rent.findViewById(R.id.btn_bind).performClick();
        Host.payWithBalance();
        Host.waitText(rent, "已开通");

        assertEquals("0", Backend.str(c, "bike_open"));
        // 卡上自行车区（SFI 11 第 30 字节起）写为开通
        assertTrue(card.read(CitizenCard.JT_AID, 0x11).substring(60).startsWith("02000000"));
    }
}
