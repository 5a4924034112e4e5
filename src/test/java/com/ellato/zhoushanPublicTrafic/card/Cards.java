package com.ellato.zhoushanPublicTrafic.card;

import android.app.Activity;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BluetoothConnectActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import standin.backend.Backend;
import standin.backend.Demo;
import standin.card.CitizenCard;

/** Steps the card jobs share: the logged-in demo account, a menu code from the home screen, a card, the pay sheet. */
final class Cards {
    private Cards() {
    }

    /** Logs the demo account in as LoginActivity saves it (pay password set); NFC on. */
    static Backend login() {
        // NFC is switched on straight after login so App and every card screen see the same
        // adapter.
        Backend b = Host.loginDemo();
        ShadowCardIsoDep.nfcOn();
        // the card screens keep their progress dialog in a static field: a new test is a new app process
        ReflectionHelpers.setStaticField(ReadNfcActivity.class, "progressBlueDialog", null);
        ReflectionHelpers.setStaticField(BluetoothConnectActivity.class, "progressBlueDialog", null);
        // ButterKnife's click debounce re-enables itself on the main looper, which a new test starts afresh
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // one backend serves every test: earlier tests' orders of the demo card must not show as grey records
        for (java.util.Iterator<JsonObject> it = b.orders.values().iterator(); it.hasNext(); ) {
            JsonObject o = it.next();
            if (o.has("card_no") && Demo.CARD.equals(o.get("card_no").getAsString())) {
                // Removing through the iterator keeps the loop valid while the map shrinks.
                it.remove();
            }
        }
        return b;
    }

    /** The demo account's card (交通联合卡), holding what the backend says it holds (互联互通 too). */
    static CitizenCard demoCard(Backend b) {
        // Built from the backend's balance, so card and backend agree before any job runs.
        CitizenCard card = new CitizenCard(Demo.CARD, Demo.NAME, Demo.CERT, b.cards.get(Demo.CARD).get("balance").getAsLong());
        // When city_union is "0" an extra record is written to the card's JT_AID application. Any
        // other value leaves the card as constructed.
        if ("0".equals(b.cards.get(Demo.CARD).get("city_union").getAsString())) {
            card.write(CitizenCard.JT_AID, 0x17, 8, "0001");
        }
        return card;
    }

    /** Opens a menu code from the home screen, as the menus do. */
    static <T extends Activity> T menu(String code, Class<T> screen) {
        // A new MainActivity every call. dealWithFun gets only the menu code; the other MeanBean
        // fields are null.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dealWithFun(new MeanBean(null, code, null, null, null, null, null));
        return Host.next(main, screen);
    }

    /** Clicks the text in the dialog showing now. */
    static void clickDialog(String text) {
        // Always the most recent dialog; an older one still open is not searched.
        Host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
