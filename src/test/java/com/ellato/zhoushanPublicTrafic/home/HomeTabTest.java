package com.ellato.zhoushanPublicTrafic.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BalanceTypeActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.RealNameActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.NewMineFragment;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** The home tab (C001, LS02, ads and their click counts), menu dispatch by vilidate level, and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The backend is shared by every test, so the ad kind and the bottom-menu mode go back to ""
     * and 1 here. Otherwise a later test would start with the ad or the tab set left by this one.
     */
    @After
    public void reset() {
        Host.backend().ad = "";
        Host.backend().bottomMenus = 1;
    }

    /** Logs the account in the way LoginActivity keeps it: the session and the user information. */
    static void login(Context c, String mobile, String verify, String regist) {
        // The session comes first, then the stored user info. verify and is_regist are kept
        // exactly as given, so a test can pose as an unverified or unregistered account.
        Host.login(mobile);
        UserInfoResp i = new UserInfoResp();
        i.setMobile_no(mobile);
        i.setVerify(verify);
        i.setIs_regist(regist);
        i.setMsg_count("0");
        SharePerfUtils.setUserInforBean(c, i);
    }

    /**
     * Waits until the window shows the given text, so the served menus are on screen before any
     * tap looks for them.
     */
    static MainActivity main(final String shows) {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(main.getWindow().getDecorView()).contains(shows);
            }
        });
        return main;
    }

    /** Clicks the nearest clickable view around the visible text. */
    static void tap(View root, String text) {
        noDoubleClick(); // 网页一秒内只开一次
        Host.click(root, text);
    }

    /** One tap at a time, as a person: lets go of the app's one-page-a-second guard and butterknife's debouncer. */
    static void noDoubleClick() {
        try {
            // Both fields are static, hence the null receiver. lastClickTime at 0 makes the next
            // page open look more than a second after the last one.
            java.lang.reflect.Field f = UsualUtils.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            f.setLong(null, 0L);
            // Re-enables ButterKnife's static debounce flag so the next click is not swallowed. A
            // renamed field fails the test with IllegalStateException.
            f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when some logged request line starts with the path and a space and contains part. For
     * example, "C/C011" with "\"menu_id\":\"13\"" matches a C011 body that names menu 13.
     */
    static boolean logged(String path, String part) {
        // Reads under the list's own lock, so appends that synchronize on the same list cannot
        // change it mid-loop.
        synchronized (Host.backend().log) {
            for (String l : Host.backend().log) {
                // The trailing space keeps "C/C01" from matching C011 lines.
                if (l.startsWith(path + " ") && l.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pops one started intent, checks that it opens CommonWebViewActivity and returns its "url"
     * extra. Each call consumes that intent.
     */
    static String url(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), i.getComponent().getClassName());
        return i.getStringExtra("url");
    }

    @Test
    public void homeListsMenusAndTappingOneOpensItsScreen() {
        Host.backend();
        MainActivity main = main("余额查询");
        String home = Host.show(main);
        assertTrue(home.contains("市民码") && home.contains("扫一扫") && home.contains("景区年卡") && home.contains("更多"));
        // Loading the home requests OP17 with pos_id 06.
        assertTrue(logged("OP/OP17", "\"pos_id\":\"06\""));
        tap(main.findViewById(R.id.recycler_function), "余额查询");
        Host.next(main, BalanceTypeActivity.class);
        // The C011 click count arrives after the screen opens, so it is waited for, not asserted
        // at once.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return logged("C/C011", "\"menu_id\":\"13\"");
            }
        });
    }

    @Test
    public void menusSendTheUserToLogInOrVerifyFirst() {
        Backend b = Host.backend();
        // verify "0" makes this account unverified.
        b.users.put("13900000001", Backend.obj("mobile", "13900000001", "verify", "0", "is_regist", "1", "menus", ""));
        MainActivity main = main("余额查询");
        // 2 登录：未登录先去登录
        tap(main.findViewById(R.id.recycler_function), "账户充值");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // 4 实名：未实名先提示去认证
        login(main, "13900000001", "0", "1");
        tap(main.findViewById(R.id.recycler_function), "乘车码");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Host.text(d.getWindow().getDecorView()).contains("您尚未进行实名认证"));
        tap(d.getWindow().getDecorView(), "去认证");
        Host.next(main, RealNameActivity.class);
        // 3 记名：同样先去认证；5 敬请期待：什么也不打开
        main.dealWithFun(new MeanBean("22", "BIKE_RENTAL", "", "3", "", "", ""));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证");
        assertEquals(RealNameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A level 5 menu only toasts. The later check shows it is not counted in C011 either.
        main.dealWithFun(new MeanBean("98", "X", b.url() + "h5/soon", "5", "", "", ""));
        assertEquals("敬请期待...", ShadowToast.getTextOfLatestToast());
        // 小程序菜单交给微信 opensdk（这里没装微信），不打开网页
        main.dealWithFun(new MeanBean("97", "X", b.url() + "h5/mini", "1", "", "", "", "1", "gh_0001", "pages/index"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The previous menu call set the one-second page guard, so it is cleared before opening
        // the HTML menu.
        noDoubleClick();
        // With a null id and an HTML body, the page is opened with an htmlStr extra instead of a
        // url.
        main.dealWithFun(new MeanBean(null, "X", "", "1", "", "<p>活动说明</p>", "活动", "", ""));
        assertEquals("<p>活动说明</p>", shadowOf(main).getNextStartedActivity().getStringExtra("htmlStr"));
        // The mini-program menu is still counted even though nothing opened.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return logged("C/C011", "\"menu_id\":\"97\"");
            }
        });
        assertTrue(!logged("C/C011", "\"menu_id\":\"98\""));
    }

    @Test
    public void homeAdsOpenTheirPagesAndCountClicks() {
        Backend b = Host.backend();
        b.ad = "IMG";
        MainActivity main = main("系统维护公告");
        // 活动弹窗：点图片打开它的页面
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        noDoubleClick();
        // The ad image is the first child of the first child of the dialog content, so this
        // depends on that dialog layout.
        View image = ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        image.performClick();
        assertTrue(url(main).endsWith("h5/activity"));
        // 公告、精选：计点击（C066）并打开
        tap(main.getWindow().getDecorView(), "系统维护公告");
        // Consumes the notice page so later url() calls see only the next starts.
        url(main);
        tap(main.findViewById(R.id.bootom_ad), "余额查询");
        Host.next(main, BalanceTypeActivity.class);
        // 飘屏：计点击（C069）
        noDoubleClick();
        main.findViewById(R.id.iv_floating_ad).performClick();
        assertTrue(url(main).endsWith("h5/float"));
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return logged("C/C066", "\"id\":\"603\"") && logged("C/C066", "\"id\":\"604\"")
                        && logged("C/C069", "\"pub_id\":\"608\"");
            }
        });
    }

    @Test
    public void bottomTabsOpenFragmentsOrTheServerMenu() {
        Backend b = Host.backend();
        // Mode 2 serves link tabs, giving five tabs. Mode 0 below gives the three defaults.
        b.bottomMenus = 2;
        MainActivity main = main("余额查询");
        String tabs = Host.text(main.findViewById(R.id.mainBottomNormal));
        assertEquals("首页\n停车\n市民卡\n商城\n我的\n", tabs);
        noDoubleClick();
        tap(main.findViewById(R.id.mainBottomNormal), "停车");
        // The link tab opens its page asynchronously.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        assertTrue(url(main).endsWith("h5/park"));
        tap(main.findViewById(R.id.mainBottomNormal), "我的");
        assertTrue(shown(main) instanceof NewMineFragment);

        // 没有链接菜单时的三个默认标签：“我的”打开我的
        b.bottomMenus = 0;
        MainActivity plain = main("余额查询");
        assertEquals("首页\n市民卡\n我的\n", Host.text(plain.findViewById(R.id.mainBottomNormal)));
        tap(plain.findViewById(R.id.mainBottomNormal), "我的");
        assertTrue(shown(plain).getClass().getSimpleName(), shown(plain) instanceof NewMineFragment);
    }

    @Test
    public void aRootedDeviceIsWarned() {
        Host.backend();
        // Build.TAGS is static for the whole JVM, so the real value is kept and put back in
        // finally.
        String tags = android.os.Build.TAGS;
        main("余额查询");
        // A non-rooted build shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
        ReflectionHelpers.setStaticField(android.os.Build.class, "TAGS", "test-keys");
        try {
            main("余额查询");
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.class, "TAGS", tags);
        }
        assertEquals("为了您的信息安全,请不要在root的设备上使用该应用", ShadowToast.getTextOfLatestToast());
    }

    private static Fragment shown(MainActivity main) {
        // Runs pending fragment transactions first. Returns the first visible fragment in
        // mainContainer, or null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.mainContainer && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
