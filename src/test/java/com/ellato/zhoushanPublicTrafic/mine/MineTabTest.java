package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab: U/U006 user info, its H5 links into CommonWebViewActivity, and the medical entry. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void showsUserAndOpensLinksAndMedical() {
        JsonObject u = Mine.login();
        final String mobile = u.get("mobile").getAsString();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicks 我的 only once its label is actually on screen.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(main.getWindow().getDecorView()).contains("我的");
            }
        });
        Host.click(main.getWindow().getDecorView(), "我的");
        // Waiting for 已实名 ties the mobile and balance checks below to the loaded U/U006 info.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(main.findViewById(R.id.smf_mine)).contains("已实名");
            }
        });
        String shown = Host.show(main);
        // The middle four digits are masked: 13912345678 shows as 139****5678.
        assertTrue(shown, shown.contains(mobile.substring(0, 3) + "****" + mobile.substring(7)));
        // 100.00元 is the balance copied from the demo account.
        assertTrue(shown, shown.contains("100.00元"));

        Host.click(main.findViewById(R.id.rl_wdzd));
        assertEquals(AppVariable.WDZD, url(main));
        Host.pause();
        Host.click(main.findViewById(R.id.ll_bz));
        assertEquals(AppVariable.BZ, url(main));

        // 自助就医：社保卡签名（CC23）后上报签约结果（CC24）
        Host.pause();
        Host.click(main.findViewById(R.id.tv_hospital2));
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // Polls until a CC24 report whose signNo starts with 330900 has been logged.
                return last("CC/CC24").contains("\"signNo\":\"330900");
            }
        });
    }

    private static String url(MainActivity main) {
        // Consumes the next started activity, which must be CommonWebViewActivity.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    /**
     * Searches newest first. The trailing space keeps "CC/CC2" from matching "CC/CC24". Holds the
     * log's lock against concurrent appends, and returns "" when nothing matches.
     */
    static String last(String path) {
        synchronized (Host.backend().log) {
            for (int i = Host.backend().log.size() - 1; i >= 0; i--) {
                if (Host.backend().log.get(i).startsWith(path + " ")) {
                    return Host.backend().log.get(i);
                }
            }
        }
        return "";
    }
}
