package com.ellato.zhoushanPublicTrafic.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.AdActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LaunchActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SplashActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SuyiSplashAdActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start ad (OP02): its own image with a countdown, or the ad SDK ("MALL", which has none); AdActivity after the guide. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    /**
     * Clears the ad kind so later launches get no start ad from this test.
     */
    @After
    public void reset() {
        Host.backend().ad = "";
    }

    /**
     * isFirst false skips the agreement and guide, so LaunchActivity goes straight to the ad
     * screen.
     */
    private static SuyiSplashAdActivity launch(String ad) {
        Host.backend().ad = ad;
        SharePerfUtils.putBoolean(RuntimeEnvironment.getApplication(), "isFirst", false);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        return Host.next(launch, SuyiSplashAdActivity.class);
    }

    @Test
    public void imageAdCountsDownThenOpensMain() {
        SuyiSplashAdActivity splash = launch("IMG");
        // The countdown label ends in "s 跳过".
        assertTrue(Host.show(splash).contains("s 跳过"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img).getVisibility());
        Host.next(splash, MainActivity.class);
    }

    @Test
    public void adSdkWithoutAnAdMovesOnToMain() {
        // "MALL" takes the ad SDK path. The own image stays hidden, and with no SDK ad the app
        // moves on.
        SuyiSplashAdActivity splash = launch("MALL");
        assertEquals(View.GONE, splash.findViewById(R.id.img).getVisibility());
        Host.next(splash, MainActivity.class);
    }

    @Test
    public void guideLeadsToTheAdPageWhichOpensTheAdvertisedPage() {
        // isFirst is left unset here, so the agreement dialog and the guide appear first.
        Host.backend().ad = "IMG";
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        SplashActivity guide = Host.next(launch, SplashActivity.class);
        ViewPager pages = guide.findViewById(R.id.vp);
        pages.setCurrentItem(1);
        // Lets the pager lay out the new page before its image is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.img).performClick();
        AdActivity ad = Host.next(guide, AdActivity.class);
        assertTrue(Host.show(ad).contains("s 跳过"));
        // Clears the click guards so the ad image tap can open its page.
        HomeTabTest.noDoubleClick();
        ad.findViewById(R.id.img).performClick();
        // 广告页面开在首页之上（后开的先取）
        Intent web = shadowOf(ad).getNextStartedActivity();
        assertTrue(web.getStringExtra("url").endsWith("h5/ad"));
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }
}
