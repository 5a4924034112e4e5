package com.ellato.zhoushanPublicTrafic.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.CardAssociationActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.OpenUnicomActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.OpenUnicomSuccessActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.UnicomXieYiActivity;
import com.ellato.zhoushanPublicTrafic.app.service.ui.APPQueryActivity;
import com.ellato.zhoushanPublicTrafic.app.service.ui.QueryResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Demo;
import standin.card.CitizenCard;

/** The card jobs besides topping up: the Citizen tab, binding a card, 互联互通, which card apps are open. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class CardServicesTest {

    /**
     * 市民卡 tab (CC/CC01 menu, AC/AC06 cards, OP/OP17 ad): tapping the card opens its details; the eye asks the login
     * password (U/U045) to show the number; the service sites (CC/CC56) are listed nearest the phone's fix first.
     */
    @Test
    public void citizenTabShowsTheCardAndRevealsItsNumber() {
        Application app = RuntimeEnvironment.getApplication();
        // With location granted, the sites can be sorted by distance. In
        // refusedLocationListsNoSites, which grants nothing, the permission dialog appears
        // instead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final MainActivity main = citizenTab();
        // the phone's fix, in Putuo: the service sites come nearest it first
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The service sites are sorted against this fix; the first one must show a distance
        // starting "0.".
        fix.setLatitude(29.95);
        fix.setLongitude(122.30);
        fix.setTime(System.currentTimeMillis());
        // The fix reaches the app through the shadow LocationManager, as a GPS update.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ((RecyclerView) main.findViewById(R.id.rv_card)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // When no activity was started, the latest toast is compared instead, so the failure shows
        // what the app said.
        assertEquals(AppVariable.SMKXQ + Demo.CARD + "&card_type=100",
                detail == null ? ShadowToast.getTextOfLatestToast() : detail.getStringExtra("url"));
        main.findViewById(R.id.rl_eyes).performClick();
        Dialog pwd = Host.dialog(Dialog.class);
        ((EditText) Host.find(pwd.getWindow().getDecorView(), EditText.class)).setText(Demo.PWD);
        Cards.clickDialog("确定");
        // The full card number appears only after the login password is accepted; before that the
        // tab shows 3160****1234.
        Host.waitText(main, Demo.CARD);
        String shown = Host.show(main);
        assertTrue(shown, shown.contains("市民账户余额") && shown.contains("互联互通: 开通"));

        final View sites = main.findViewById(R.id.rv_near_place);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(sites).startsWith("普陀区市民卡服务网点\n距离0.");
            }
        });
        // The earlier clicks on this screen fall inside the double-click guard, so the tap would
        // be dropped without this wait.
        Host.pause();
        Host.tap(main.findViewById(R.id.rl_all_place));
        assertEquals(AppVariable.WANGDIAN, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /** 取消 at the location request: the service sites stay empty, with no blank card to tap. */
    @Test
    public void refusedLocationListsNoSites() {
        MainActivity main = citizenTab();
        // No location permission was granted, so the app asks; 取消 refuses it.
        Host.click(Host.dialog("权限申请"), "取消");
        // Zero children means not even an empty placeholder row is shown.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_near_place)).getChildCount());
    }

    /** Logs the demo user in and opens the 市民卡 tab of the home screen, once it shows the card. */
    private static MainActivity citizenTab() {
        Cards.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitText(main, "市民卡");
        Host.click(main.getWindow().getDecorView(), "市民卡");
        // The masked number shows once the cards have loaded.
        Host.waitText(main, "3160****1234");
        return main;
    }

    /** Taps the account holder's card numbered no to bind it, confirms, and waits for the toast. */
    private static void bind(String no, String toast) {
        ReadNfcActivity read = Cards.menu("CARD_BIND_ONLINE", ReadNfcActivity.class);
        // The card read carries the account holder's name and certificate; the backend decides
        // whether it knows the number.
        ShadowCardIsoDep.tap(read, new CitizenCard(no, Demo.NAME, Demo.CERT, 0));
        CardAssociationActivity bind = Host.next(read, CardAssociationActivity.class);
        String shown = Host.show(bind);
        assertTrue(shown, shown.contains(Demo.NAME) && shown.contains(Demo.CERT));
        bind.findViewById(R.id.btn_relation).performClick();
        Host.dialog("是否确认进行卡关联");
        Cards.clickDialog("确认");
        Host.toast(toast);
    }

    /**
     * 卡片绑卡 (ReadNfc flag 5 → AC/AC13 → CardAssociationActivity → AC/AC14): a card the backend knows, of the account
     * holder, binds; a card it does not know, or of someone else, cannot be bound.
     */
    @Test
    public void bindsAPhysicalCardOfTheAccountHolderOnly() {
        Backend b = Cards.login();
        String no = "3160000000000004321";
        // Only this number is registered with the backend; the one tried next is not, and is
        // refused with 未查询到该市民卡信息.
        b.addCard(no, null, Demo.NAME, Demo.CERT, 0);
        bind(no, "绑定成功");
        // A successful bind records the logged-in mobile as the card's owner.
        assertEquals(Demo.MOBILE, b.cards.get(no).get("owner").getAsString());
        bind("3160000000000004322", "未查询到该市民卡信息");

        ReadNfcActivity other = Cards.menu("CARD_BIND_ONLINE", ReadNfcActivity.class);
        ShadowCardIsoDep.tap(other, new CitizenCard(Demo.CARD2, "李四", "330921198506122018", 0));
        // A card of another person still opens the screen, but the bind button is disabled.
        assertFalse(Host.next(other, CardAssociationActivity.class).findViewById(R.id.btn_relation).isEnabled());
    }

    /** CITI_UNION → 协议 → ReadNfc flag 6 (GET CHALLENGE, AC/AC15 MAC) → OpenUnicomActivity (CC/CC55, 04D6 写卡, AC/AC04). */
    @Test
    public void opensTransportInterconnectionOnTheCard() {
        Backend b = Cards.login();
        // The flag starts at "1" and must read "0" after opening.
        b.cards.get(Demo.CARD).addProperty("city_union", "1");
        CitizenCard card = Cards.demoCard(b);
        UnicomXieYiActivity agree = Cards.menu("CITI_UNION", UnicomXieYiActivity.class);
        Host.click(agree.getWindow().getDecorView(), "我已阅读并同意以上协议");
        Host.click(agree.getWindow().getDecorView(), "同意并继续");
        ReadNfcActivity read = Host.next(agree, ReadNfcActivity.class);
        ShadowCardIsoDep.tap(read, card);
        OpenUnicomActivity open = Host.next(read, OpenUnicomActivity.class);
        assertTrue(Host.show(open).contains("1234"));
        open.findViewById(R.id.bt_confirm).performClick();
        Host.show(Host.next(open, OpenUnicomSuccessActivity.class));
        // Characters 16 to 19 of record 0x17 in the transport app must hold 0001 once the card has
        // been written.
        assertEquals("0001", card.read(CitizenCard.JT_AID, 0x17).substring(16, 20));
        assertEquals("0", b.cards.get(Demo.CARD).get("city_union").getAsString());
        // The backend is shared across the JVM, so the flag is put back for later tests.
        b.cards.get(Demo.CARD).addProperty("city_union", "0");
    }

    /** AP_BIND_SEARCH → APPQueryActivity: NFC读卡 gives the card number → QueryResultActivity (U/U049). */
    @Test
    public void showsWhichCardAppsAreOpen() {
        Cards.login();
        APPQueryActivity query = Cards.menu("AP_BIND_SEARCH", APPQueryActivity.class);
        query.findViewById(R.id.iv_read_card).performClick();
        Host.dialog("请选择读卡方式");
        Cards.clickDialog("NFC读卡");
        // The card is tapped only after the 请贴卡 prompt, once the app is waiting for a card.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return "请贴卡".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowCardIsoDep.tap(query, Cards.demoCard(Host.backend()));
        Host.waitText(query, "1234");
        query.findViewById(R.id.bt_query).performClick();
        QueryResultActivity result = Host.next(query, QueryResultActivity.class);
        Host.waitText(result, Demo.CERT);
        String shown = Host.show(result);
        assertTrue(shown, shown.contains(Demo.NAME) && shown.contains("未启用"));
    }
}
