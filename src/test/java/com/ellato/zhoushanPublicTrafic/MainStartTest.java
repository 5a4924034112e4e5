package com.ellato.zhoushanPublicTrafic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LaunchActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SplashActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main version's start, as a person sees it: the privacy dialog on first run (agree), the guide pages, then
 * MainActivity with its home tab; a second launch goes straight to MainActivity. Also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    @Test
    public void firstRunAgreesThenSecondRunOpensMain() {
        // The backend must be up first, so zs.api.url is set before the app reads it.
        Host.backend();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertTrue(Host.show(launch).contains("用户协议和隐私协议"));
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_agree).performClick();

        SplashActivity splash = Host.next(launch, SplashActivity.class);
        Host.show(splash);
        ViewPager pages = splash.findViewById(R.id.vp);
        // Moving to page 1 and idling makes the pager lay out its later page before the last child
        // is looked up.
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        final MainActivity[] main = new MainActivity[1];
        // the last guide page leads on to MainActivity
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.img).performClick();
        // Agreeing to the privacy dialog and finishing the guide lead to MainActivity.
        main[0] = Host.next(splash, MainActivity.class);
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(main[0].getWindow().getDecorView()).contains("账户充值");
            }
        });
        String home = Host.show(main[0]);
        assertTrue(home.contains("首页") && home.contains("市民卡") && home.contains("我的"));

        PushAgent push = PushAgent.getInstance(launch);
        // The callback is cleared, so the assertion below can only pass if the second launch
        // registers again.
        push.setRegisterCallback(null);
        LaunchActivity again = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // On the second launch there is neither a privacy dialog nor a guide; LaunchActivity goes
        // straight to MainActivity.
        Host.show(Host.next(again, MainActivity.class));
        assertNotNull("push registers on a later start", push.getRegisterCallback());
    }
}
