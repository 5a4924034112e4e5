package com.ellato.zhoushanPublicTrafic.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.EnsureTransMoneyActivity;
import com.ellato.zhoushanPublicTrafic.activity.OnPayWithOnLinePayActivity;
import com.ellato.zhoushanPublicTrafic.activity.SelectMoneyActivity;
import com.ellato.zhoushanPublicTrafic.activity.SelectPayModeActivity;
import com.ellato.zhoushanPublicTrafic.activity.TransResultConfirmActivity;
import com.ellato.zhoushanPublicTrafic.activity.WriteCardForLoadActivity;
import com.ellato.zhoushanPublicTrafic.activity.OnReadCardInfoActivity;
import com.ellato.zhoushanPublicTrafic.activity.ScanOutsideCardActivity;
import com.ellato.zhoushanPublicTrafic.activity.ShowCardInfoActivity;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.CardKeys;
import standin.card.CitizenCard;
import standin.oldserver.Biz;
import standin.oldserver.OldServer;

/** The old version's card jobs: read the card, top it up from the online account, pay a gas bill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class, shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class CardJobsTest {

    @Test
    public void readTheCardAndSeeBalanceAndRecords() {
        OldHost.server();
        CitizenCard card = new CitizenCard("31600000000000000001", "张三", "330902199001011234", 1234);
        card.addRecord(0x1A, 2, 5000, "20240105093000");
        card.addRecord(0x18, 6, 200, "20240106081500");
        ShowCardInfoActivity show = read(0, card, ShowCardInfoActivity.class);
        String shown = Host.show(show);
        assertTrue(shown, shown.contains("钱包余额：12.34"));
    }

    @Test
    public void topUpFromTheOnlineAccountAndReadTheNewBalance() {
        OldServer server = OldHost.server();
        CitizenCard card = new CitizenCard("31600000000000000001", "张三", "330902199001011234", 1234);
        ShowCardInfoActivity show = read(0, card, ShowCardInfoActivity.class);
        show.findViewById(R.id.button_ep_load).performClick();
        SelectMoneyActivity money = Host.next(show, SelectMoneyActivity.class);
        money.findViewById(R.id.btn_money_50).performClick();
        money.findViewById(R.id.button_goto_load).performClick();
        final SelectPayModeActivity mode = Host.next(money, SelectPayModeActivity.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return mode.findViewById(R.id.button_goto_load).getVisibility() == View.VISIBLE;
            }
        });
        ListView lv = (ListView) mode.findViewById(R.id.listView_pay_mode);
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (Host.text(lv.getChildAt(i)).contains("联机账户支付")) {
                lv.performItemClick(lv.getChildAt(i), i, i);
            }
        }
        mode.findViewById(R.id.button_goto_load).performClick();
        final EnsureTransMoneyActivity ensure = Host.next(mode, EnsureTransMoneyActivity.class);
        AlertDialog pwd = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Cardless.find(pwd.getWindow().getDecorView(), EditText.class)).setText("123456");
        pwd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.show(ensure).contains("联机账户余额：100.00");
            }
        });
        ensure.findViewById(R.id.button_ensure_load).performClick();
        OnPayWithOnLinePayActivity pay = Host.next(ensure, OnPayWithOnLinePayActivity.class);
        ((EditText) pay.findViewById(R.id.et_online_pwd)).setText("123456");
        pay.findViewById(R.id.bt_ensure_pay).performClick();
        WriteCardForLoadActivity write = Host.next(pay, WriteCardForLoadActivity.class);
        // the result screen reads the balance back from the card after the write
        String result = Host.show(Host.next(write, TransResultConfirmActivity.class));
        assertTrue(result, result.contains("钱包余额：62.34") && result.contains("交易结果：圈存成功"));
        assertEquals(6234, card.balance());
        assertEquals(5000, server.biz.accounts.get(Biz.DEMO_CARD).balance);
    }

    private static final class Cardless {
        static View find(View v, Class<?> type) {
            if (type.isInstance(v)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View f = find(((ViewGroup) v).getChildAt(i), type);
                    if (f != null) {
                        return f;
                    }
                }
            }
            return null;
        }
    }

    /** Holds the card to the scan screen with the purpose set: the tag opens OnReadCardInfoActivity, which goes on. */
    private static <T extends Activity> T read(int purpose, CitizenCard card, Class<T> next) {
        CustomerApplication.scanPurpuse = purpose;
        ShadowCardIsoDep.nfcOn();
        ScanOutsideCardActivity scan = Robolectric.buildActivity(ScanOutsideCardActivity.class).setup().get();
        ShadowCardIsoDep.tap(scan, card);
        byte[] uid = CardKeys.Pboc.bytes(card.cardNo().substring(card.cardNo().length() - 8));
        Tag tag = Tag.createMockTag(uid, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        Intent i = new Intent(shadowOf(shadowOf(App.nfcAdapter).getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, uid);
        OnReadCardInfoActivity on = Robolectric.buildActivity(OnReadCardInfoActivity.class, i).setup().get();
        return Host.next(on, next);
    }
}
