package com.ellato.zhoushanPublicTrafic.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.BikeRentServiceActivity;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.EnsureTransMoneyActivity;
import com.ellato.zhoushanPublicTrafic.activity.OnPayWithUnionPayActivity;
import com.ellato.zhoushanPublicTrafic.activity.SelectPayModeActivity;
import com.ellato.zhoushanPublicTrafic.activity.TransResultConfirmActivity;
import com.ellato.zhoushanPublicTrafic.activity.WriteCardForOpenBusinessActivity;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.card.CitizenCard;
import standin.oldserver.Biz;
import standin.oldserver.OldServer;

/** Year cards (bike rental here; 普陀山/朱家尖 differ only in type, fee and texts): order, channel payment, card write. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class, shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class YearCardTest {

    @Test
    public void openBikeRentalPaidByChannelThenWrittenToTheCard() {
        OldServer server = OldHost.server();
        // yyMMdd read as an integer, e.g. 5 Jan 2024 gives 240105; nothing runs WelcomeActivity in
        // this test, so it is set here.
        CustomerApplication.currentPlatformDate = Integer.parseInt(new SimpleDateFormat("yyMMdd").format(new Date())); // as WelcomeActivity sets it
        CitizenCard card = new CitizenCard("31600000000000000001", "张三", "330902199001011234", 0);
        BikeRentServiceActivity bike = OldHost.read(3, card, BikeRentServiceActivity.class);
        assertTrue(Host.show(bike).contains("未开通"));
        bike.findViewById(R.id.button_goto_open).performClick(); // yearCard/preQuery
        // The fee text comes from yearCard/preQuery; 30.00 yuan is the 3000 checked on the order
        // below.
        AlertDialog ask = (AlertDialog) Host.dialog("自行车租赁目前开通资费为：30.00");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SelectPayModeActivity mode = Host.next(bike, SelectPayModeActivity.class);
        String modes = OldHost.payBy(mode, "银联支付");
        // The message holds the whole mode list, so a failure shows which modes were offered.
        assertTrue(modes, modes.contains("银联支付") && !modes.contains("联机账户支付"));
        EnsureTransMoneyActivity ensure = Host.next(mode, EnsureTransMoneyActivity.class);
        ensure.findViewById(R.id.button_ensure_load).performClick();
        // orderOpenYear/create, then the UnionPay control (a stand-in) answers "cancel": nothing is paid yet
        OnPayWithUnionPayActivity pay = Host.next(ensure, OnPayWithUnionPayActivity.class);
        TransResultConfirmActivity cancelled = Host.next(pay, TransResultConfirmActivity.class);
        assertTrue(Host.show(cancelled).contains("交易结果：支付取消"));
        // The order id is taken from the app's own pay state, since the cancelled payment left no
        // result screen data to read it from.
        String orderNo = CustomerApplication.orderOnPayInfo.getOrderId();
        Biz.Order order = server.biz.orders.get(orderNo);
        assertEquals("unpaid", order.state);
        // Amounts are in fen: 3000 is the 30.00 yuan shown in the fee dialog.
        assertEquals(3000, order.amt);

        // Marking the order paid after the cancel makes the next open find a paid but unwritten
        // order, so the app offers to write it without charging again.
        server.biz.pay(orderNo); // the channel's payment notice arrives later
        cancelled.findViewById(R.id.button_load_res_confirm).performClick();
        bike = Host.next(cancelled, BikeRentServiceActivity.class);
        bike.findViewById(R.id.button_goto_open).performClick();
        ask = (AlertDialog) Host.dialog("补登上次操作失败，不再扣取资费");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        WriteCardForOpenBusinessActivity write = Host.next(bike, WriteCardForOpenBusinessActivity.class);
        TransResultConfirmActivity done = Host.next(write, TransResultConfirmActivity.class);
        String shown = Host.show(done);
        assertTrue(shown, shown.contains("自行车租赁开通结果") && shown.contains("开通结果：写卡成功"));
        // The first validity recorded for the card is the one this write must have put on it.
        String valid = server.biz.yearCards.get(Biz.DEMO_CARD).get(0);
        assertEquals("done", order.state);
        // File 0x16 of the monthly application must hold the same validity the server recorded.
        assertTrue(card.read(CitizenCard.MONTHLY_AID, 0x16).contains(valid));

        done.findViewById(R.id.button_load_res_confirm).performClick();
        bike = Host.next(done, BikeRentServiceActivity.class);
        shown = Host.show(bike);
        // The validity is split as yy/MM/dd, e.g. "261231" gives "26/12/31"; it must be at least
        // five characters long.
        assertTrue(shown, shown.contains("已开通，有效期至" + valid.substring(0, 2) + "/" + valid.substring(2, 4) + "/" + valid.substring(4)));
    }
}
