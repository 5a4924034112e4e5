package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.ListTSMAppsActivity;
import com.ellato.zhoushanPublicTrafic.activity.TsmAppDetailsActivity;
import com.ellato.zhoushanPublicTrafic.old.OldHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.tsm.TsmServer;

/**
 * ListTSMAppsActivity logs in to the TSM platform (eSE: the phone's id as seid) and lists the platform's apps with
 * their status on this SE; tapping one opens TsmAppDetailsActivity, which asks the platform for the app's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class)
public class TsmAppListTest {
    private static final String SEID = "860000000000013";

    /** The app list on this phone's eSE, once the platform listed its two apps. */
    public static ListTSMAppsActivity appList() {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(SEID);
        CustomerApplication.seStatus = 2; // MainActivity reached the SE
        ListTSMAppsActivity screen = Robolectric.buildActivity(ListTSMAppsActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.listView_app_list);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() == 2;
            }
        });
        shadowOf(list).populateItems();
        return screen;
    }

    @Test
    public void appListShowsThePlatformsApps() {
        TsmServer tsm = OldHost.server().tsm;
        String shown = Host.text(appList().findViewById(R.id.listView_app_list));
        assertTrue(shown, shown.contains("舟山市民卡") && shown.contains("电子现金"));
        assertEquals("requestApplicationList " + SEID, tsm.log.get(tsm.log.size() - 1));
        assertTrue(tsm.log.contains("requestLoginOrRegister " + SEID));
    }

    /** Taps the list's app; returns its details screen once the platform answered. */
    private static TsmAppDetailsActivity details(ListTSMAppsActivity screen, int position) {
        ListView list = screen.findViewById(R.id.listView_app_list);
        list.performItemClick(list.getChildAt(position), position, position);
        final TsmAppDetailsActivity d = Host.next(screen, TsmAppDetailsActivity.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return ((TextView) d.findViewById(R.id.textview_app_details)).getText().length() > 0;
            }
        });
        return d;
    }

    @Test
    public void appDetailsShowTheAppAndWhetherThisSeHoldsIt() {
        TsmServer tsm = OldHost.server().tsm;
        tsm.installed.add(SEID + " 315041592E5359532E4444463031"); // the citizen card app is on this phone's SE
        ListTSMAppsActivity screen = appList();
        String shown = Host.text(screen.findViewById(R.id.listView_app_list));
        assertTrue(shown, shown.contains("舟山市民卡\n状态：已下载") && shown.contains("电子现金\n状态：未下载"));

        TsmAppDetailsActivity cash = details(screen, 1);
        assertEquals("requestGetInformation " + SEID, tsm.log.get(tsm.log.size() - 1));
        assertEquals("\n电子现金\n应用版本号：1.0\n应用提供方：舟山市民卡服务中心\n下载次数：0\n应用介绍：银联电子现金，小额快捷支付",
                ((TextView) cash.findViewById(R.id.textview_app_details)).getText().toString());
        assertEquals(View.VISIBLE, cash.findViewById(R.id.button_goto_open).getVisibility());
        assertEquals(View.GONE, cash.findViewById(R.id.linearlayout_3buttons).getVisibility());

        TsmAppDetailsActivity card = details(screen, 0);
        assertEquals(View.GONE, card.findViewById(R.id.button_goto_open).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.linearlayout_3buttons).getVisibility());
    }
}
