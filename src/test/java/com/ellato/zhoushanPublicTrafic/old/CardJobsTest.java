package com.ellato.zhoushanPublicTrafic.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.EnsureTransMoneyActivity;
import com.ellato.zhoushanPublicTrafic.activity.OnPayWithOnLinePayActivity;
import com.ellato.zhoushanPublicTrafic.activity.SelectMoneyActivity;
import com.ellato.zhoushanPublicTrafic.activity.TransResultConfirmActivity;
import com.ellato.zhoushanPublicTrafic.activity.WriteCardForLoadActivity;
import com.ellato.zhoushanPublicTrafic.activity.ShowCardInfoActivity;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.card.CitizenCard;
import standin.oldserver.Biz;
import standin.oldserver.OldServer;

/** The old version's card jobs: read the card, and top it up from the online account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class, shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class CardJobsTest {

    @Test
    public void readTheCardAndSeeBalanceAndRecords() {
        // Called only to start the server and point the app at it before the card is read.
        OldHost.server();
        CitizenCard card = new CitizenCard("31600000000000000001", "张三", "330902199001011234", 1234);
        card.addRecord(0x1A, 2, 5000, "20240105093000");
        card.addRecord(0x18, 6, 200, "20240106081500");
        ShowCardInfoActivity show = OldHost.read(0, card, ShowCardInfoActivity.class);
        String shown = Host.show(show);
        // The card was made with 1234 cents, shown as 12.34.
        assertTrue(shown, shown.contains("钱包余额：12.34"));
    }

    @Test
    public void cardTopUpChosenAfterLookingAtTheOnlineTopUpIsACardTopUp() {
        OldHost.server();
        CitizenCard card = new CitizenCard("31600000000000000001", "张三", "330902199001011234", 1234);
        ShowCardInfoActivity show = OldHost.read(0, card, ShowCardInfoActivity.class);
        show.findViewById(R.id.button_online_load).performClick();
        // Leaves the amount screen without choosing anything.
        Host.next(show, SelectMoneyActivity.class).finish();
        String shown = Host.show(OldHost.topUp50(show, "联机账户支付"));
        assertTrue(shown, shown.contains("电子钱包充值确认"));
    }

    @Test
    public void topUpFromTheOnlineAccountAndReadTheNewBalance() {
        OldServer server = OldHost.server();
        CitizenCard card = new CitizenCard("31600000000000000001", "张三", "330902199001011234", 1234);
        final EnsureTransMoneyActivity ensure = OldHost.topUp50(card, "联机账户支付");
        AlertDialog pwd = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Host.find(pwd.getWindow().getDecorView(), EditText.class)).setText("123456");
        pwd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // The online account's balance before the top-up, 100.00.
                return Host.show(ensure).contains("联机账户余额：100.00");
            }
        });
        // The password given in the dialog above is the one the pay screen sends with the order.
        ensure.findViewById(R.id.button_ensure_load).performClick();
        // the pay screen submits the order with the password given on the confirm screen
        OnPayWithOnLinePayActivity pay = Host.next(ensure, OnPayWithOnLinePayActivity.class);
        WriteCardForLoadActivity write = Host.next(pay, WriteCardForLoadActivity.class);
        // the result screen reads the balance back from the card after the write
        String result = Host.show(Host.next(write, TransResultConfirmActivity.class));
        // 12.34 on the card plus the 50.00 top-up gives 62.34.
        assertTrue(result, result.contains("钱包余额：62.34") && result.contains("交易结果：圈存成功"));
        assertEquals(6234, card.balance());
        // The online account pays the 50.00: 10000 - 5000 = 5000 cents.
        assertEquals(5000, server.biz.accounts.get(Biz.DEMO_CARD).balance);
        // read again: the fresh card's first load is listed
        ListView records = (ListView) OldHost.read(0, card, ShowCardInfoActivity.class).findViewById(R.id.listView_trans_record);
        // The ListView has no child views to read until it is populated.
        shadowOf(records).populateItems();
        assertTrue(Host.text(records), Host.text(records).contains("钱包充值"));
    }
}
