package com.ellato.zhoushanPublicTrafic.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TabHost;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.DiscoveryActivity;
import com.ellato.zhoushanPublicTrafic.activity.GetMoreActionActivity;
import com.ellato.zhoushanPublicTrafic.activity.MainActivity;
import com.ellato.zhoushanPublicTrafic.activity.MyExclusiveActivity;
import com.ellato.zhoushanPublicTrafic.activity.ScanOutsideCardActivity;
import com.ellato.zhoushanPublicTrafic.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.oldserver.OldServer;

/**
 * The old version's start (README: mvn -B test -Dtest=OldStartTest): CustomerApplication and WelcomeActivity, the
 * update check (client/checkUpdate), the agreement dialog, then the ActivityGroup MainActivity with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CustomerApplication.class)
public class OldStartTest {

    /**
     * The agreement dialog only appears after the update check answers, so its presence is what
     * tells the test that checkUpdate has run.
     */
    @Test
    public void welcomeChecksUpdateAgreesAndOpensTheFourTabs() {
        OldServer server = OldHost.server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waiting on the dialog rather than asserting at once avoids racing the background update
        // request.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertTrue(server.log.contains("client/checkUpdate 00 成功"));
        assertEquals("111", CustomerApplication.serviceStatus);
        // The dialog's "不再提示" text is read from the welcome screen's window before the positive
        // button is tapped.
        assertTrue(Host.show(welcome).contains("不再提示"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        MainActivity main = Host.next(welcome, MainActivity.class);
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // screens and names must stay in tab order: index i picks the same tab in the TabHost and
        // in both arrays.
        Class<?>[] screens = {ScanOutsideCardActivity.class, MyExclusiveActivity.class, DiscoveryActivity.class,
                GetMoreActionActivity.class};
        String[] names = {"扫卡", "专属", "发现", "更多"};
        for (int i = 0; i < 4; i++) {
            tabs.setCurrentTab(i);
            TabHost.TabSpec spec = shadowOf(tabs).getCurrentTabSpec();
            assertEquals(names[i], Host.text(shadowOf(spec).getIndicatorAsView()).trim());
            // The TabHost never starts the tab's content here, so tab() builds and shows the
            // screen itself.
            Host.show(tab(main, shadowOf(spec).getContentAsIntent(), screens[i]));
        }
    }

    /** The host's TabHost does not start its content: the tab's screen is started here, inside the group. */
    private static Activity tab(Activity group, Intent intent, Class<?> type) {
        // Checking the intent's class first means a reordered tab fails here instead of showing
        // the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) type, intent);
        // The parent is set before setup() so the child's onCreate already runs inside the group.
        shadowOf(c.get()).setParent(group);
        return c.setup().get();
    }
}
