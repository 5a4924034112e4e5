package com.ellato.zhoushanPublicTrafic.old;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.EnsureTransMoneyActivity;
import com.ellato.zhoushanPublicTrafic.activity.OnReadCardInfoActivity;
import com.ellato.zhoushanPublicTrafic.activity.ScanOutsideCardActivity;
import com.ellato.zhoushanPublicTrafic.activity.SelectMoneyActivity;
import com.ellato.zhoushanPublicTrafic.activity.SelectPayModeActivity;
import com.ellato.zhoushanPublicTrafic.activity.ShowCardInfoActivity;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;

import org.robolectric.Robolectric;

import standin.backend.CardKeys;
import standin.card.CitizenCard;
import standin.oldserver.OldServer;

/** The old version's host part: one stand-in zs-business server for the JVM, the app's fixed addresses pointed at it. */
public final class OldHost {
    /**
     * One server for the whole JVM: state added by one test is seen by later ones, so tests use
     * distinct card numbers and accounts.
     */
    private static OldServer server;

    private OldHost() {
    }

    /**
     * Synchronized so two callers cannot both start a server.
     */
    public static synchronized OldServer server() {
        if (server == null) {
            server = new OldServer(0).start();
        }
        // the setting that points the app's 203.0.113.x addresses at this machine
        System.setProperty("zs.old.url", server.base());
        return server;
    }

    /** The last code the server "sent" to the phone. */
    static String lastCode(String phone) {
        // Stays null when no SMS went to this phone.
        String code = null;
        for (String s : server().sms) {
            // The latest matching SMS wins; its code is the text after the last space.
            if (s.startsWith("SMS " + phone + " ")) {
                code = s.substring(s.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** On the pay-mode screen (once it has the modes) chooses the one named and goes on; returns the modes it listed. */
    static String payBy(final SelectPayModeActivity mode, String way) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // The button shows only once the pay modes have been loaded.
                return mode.findViewById(R.id.button_goto_load).getVisibility() == View.VISIBLE;
            }
        });
        ListView lv = (ListView) mode.findViewById(R.id.listView_pay_mode);
        // The ListView has no child views to click until it is populated.
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (Host.text(lv.getChildAt(i)).contains(way)) {
                // Every row that contains the name is clicked, so with several matches the last
                // one wins; with none, no mode is chosen.
                lv.performItemClick(lv.getChildAt(i), i, i);
            }
        }
        mode.findViewById(R.id.button_goto_load).performClick();
        return Host.text(lv);
    }

    /** Reads the card, asks for a top-up of 50.00 and chooses the pay way named: the confirm screen. */
    static EnsureTransMoneyActivity topUp50(CitizenCard card, String way) {
        return topUp50(read(0, card, ShowCardInfoActivity.class), way);
    }

    /** From the card screen shown, asks for a top-up of 50.00 and chooses the pay way named: the confirm screen. */
    static EnsureTransMoneyActivity topUp50(ShowCardInfoActivity show, String way) {
        show.findViewById(R.id.button_ep_load).performClick();
        SelectMoneyActivity money = Host.next(show, SelectMoneyActivity.class);
        money.findViewById(R.id.btn_money_50).performClick();
        money.findViewById(R.id.button_goto_load).performClick();
        SelectPayModeActivity mode = Host.next(money, SelectPayModeActivity.class);
        payBy(mode, way);
        return Host.next(mode, EnsureTransMoneyActivity.class);
    }

    /** Holds the card to the scan screen with the purpose set: the tag opens OnReadCardInfoActivity, which goes on. */
    static <T extends Activity> T read(int purpose, CitizenCard card, Class<T> next) {
        // The purpose is static and decides where the read screen goes next, so it is set before
        // the scan screen starts.
        CustomerApplication.scanPurpuse = purpose;
        ShadowCardIsoDep.nfcOn();
        ScanOutsideCardActivity scan = Robolectric.buildActivity(ScanOutsideCardActivity.class).setup().get();
        // The card is tapped first, so it is there when OnReadCardInfoActivity reads it.
        ShadowCardIsoDep.tap(scan, card);
        // The tag id is built from the card number's last 8 digits, e.g. "00000001" for
        // "31600000000000000001".
        byte[] uid = CardKeys.Pboc.bytes(card.cardNo().substring(card.cardNo().length() - 8));
        Tag tag = Tag.createMockTag(uid, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        // Reuses the intent the app registered with the NFC adapter, so the read screen gets the
        // tag extras it asked for.
        Intent i = new Intent(shadowOf(shadowOf(App.nfcAdapter).getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, uid);
        // Robolectric does not dispatch tags itself, so the read screen is started with the intent
        // directly.
        OnReadCardInfoActivity on = Robolectric.buildActivity(OnReadCardInfoActivity.class, i).setup().get();
        return Host.next(on, next);
    }
}
