package com.ellato.zhoushanPublicTrafic.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.MerchantSignActivity;
import com.ellato.zhoushanPublicTrafic.activity.MyExclusiveActivity;
import com.ellato.zhoushanPublicTrafic.activity.SelfServiceEntryActivity;
import com.ellato.zhoushanPublicTrafic.activity.VitureCardManageActivity;
import com.ellato.zhoushanPublicTrafic.card.ShadowCardIsoDep;
import com.ellato.zhoushanPublicTrafic.sdk.TsmAppListTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.simalliance.openmobileapi.SEService;

import standin.card.CitizenCard;
import standin.oldserver.OldServer;

/** The merchant's sign-in of cards (自助服务) and the phone's virtual card (我的专属), as the old version opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class, shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})
public class ExclusiveJobsTest {

    // SEService's card is static and would otherwise carry over into later tests in the same JVM.
    @After
    public void unplug() {
        SEService.setCard(null);
    }

    @Test
    public void merchantSignsInATappedCard() {
        final OldServer server = OldHost.server();
        // The sign-in is recorded under this user name, which must already exist on the server.
        CustomerApplication.userInfo.setUserName("test");
        int before = server.biz.users.get("test").integral;
        // NFC must be on before the sign screen starts, or the tap is not delivered.
        ShadowCardIsoDep.nfcOn();
        SelfServiceEntryActivity entry = Robolectric.buildActivity(SelfServiceEntryActivity.class).setup().get();
        entry.findViewById(R.id.relativelayout_merchant_sign).performClick();
        final MerchantSignActivity sign = Host.next(entry, MerchantSignActivity.class);
        Host.waitFor(new Host.Condition() { // special/pre filled the two lists
            @Override
            public boolean met() {
                return sign.findViewById(R.id.button_scan_start).getVisibility() == View.VISIBLE;
            }
        });
        ((Spinner) sign.findViewById(R.id.Spinner_merchant_list)).setSelection(1);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return ((TextView) sign.findViewById(R.id.textview_card_list)).getText().toString().equals("普陀山景区到店签到已处理卡号");
            }
        });
        // Cards are read only after scanning has started.
        sign.findViewById(R.id.button_scan_start).performClick();
        ShadowCardIsoDep.tap(sign, new CitizenCard("31600000000000000001", "张三", "330902199001011234", 0));
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return "卡号：31600000000000000001到店签到成功, 请继续扫其他卡！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The newest sign record starts with the user name, two fields and the card number.
        String last = server.biz.signRecords.get(server.biz.signRecords.size() - 1);
        assertTrue(last, last.startsWith("test 1 2 31600000000000000001 "));
        // Each sign-in adds one point to the user's integral.
        assertEquals(before + 1, server.biz.users.get("test").integral);
        assertTrue(Host.show(sign).contains("31600000000000000001"));
    }

    @Test
    public void downloadTheVirtualCardToThePhonesSecureElement() {
        final OldServer server = OldHost.server();
        // The card sits in the phone's secure element, not on an NFC tag.
        SEService.setCard(new CitizenCard("31600000000000000009", "张三", "330902199001011238", 0));
        CustomerApplication.seStatus = 2; // MainActivity found the eSE without the card applet
        // the system's sticky network state, which BaseActivity's receiver gets when it registers
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000013"); // the eSE's seid at the TSM
        MyExclusiveActivity mine = Robolectric.buildActivity(MyExclusiveActivity.class).setup().get();
        mine.findViewById(R.id.button_goto_open).performClick();
        VitureCardManageActivity manage = Host.next(mine, VitureCardManageActivity.class);
        assertTrue(Host.show(manage).contains("确认开通"));
        ((TextView) manage.findViewById(R.id.edittext_username)).setText("张三");
        ((TextView) manage.findViewById(R.id.edittext_user_identify_id)).setText("330902199001011238");
        manage.findViewById(R.id.button_ensure).performClick(); // no phone: it is optional, and so is the SMS code
        ((AlertDialog) Host.dialog("330902199001011238")).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // cardManage/pre
        ((AlertDialog) Host.dialog("恭喜您即将拥有一张群岛通卡！")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // TSM: login with the SE, then the install command; the result goes to cardManage/result
        Host.dialog("下载成功，欢迎您使用舟山群岛通卡！");
        // A successful download moves seStatus from 2 to 4.
        assertEquals(4, CustomerApplication.seStatus);
        // transNo is static and names this download's record on the server.
        final String serial = VitureCardManageActivity.transNo;
        // The result reaches the server after the success dialog is shown, so wait for it.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return server.biz.cardOps.get(serial).has("result");
            }
        });
        assertEquals("0", server.biz.cardOps.get(serial).get("result").getAsString());
        assertEquals("330902199001011238", server.biz.cardOps.get(serial).get("idCard").getAsString());
        // The TSM app list must show the applet as downloaded as well.
        String apps = Host.text(TsmAppListTest.appList().findViewById(R.id.listView_app_list));
        assertTrue(apps, apps.contains("舟山市民卡\n状态：已下载"));
    }
}
