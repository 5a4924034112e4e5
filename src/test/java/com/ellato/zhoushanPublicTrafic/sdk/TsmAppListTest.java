package com.ellato.zhoushanPublicTrafic.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.ListTSMAppsActivity;
import com.ellato.zhoushanPublicTrafic.old.OldHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.tsm.TsmServer;

/** ListTSMAppsActivity logs in to the TSM platform (eSE: the phone's id as seid) and lists the platform's apps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class)
public class TsmAppListTest {

    @Test
    public void appListShowsThePlatformsApps() {
        TsmServer tsm = OldHost.server().tsm;
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000013");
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
        String shown = Host.text(list);
        assertTrue(shown, shown.contains("舟山市民卡") && shown.contains("电子现金"));
        assertEquals("requestApplicationList 860000000000013", tsm.log.get(tsm.log.size() - 1));
        assertTrue(tsm.log.contains("requestLoginOrRegister 860000000000013"));
    }
}
