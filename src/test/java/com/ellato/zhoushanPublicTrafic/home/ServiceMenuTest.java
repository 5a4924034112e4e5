package com.ellato.zhoushanPublicTrafic.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BalanceTypeActivity;
import com.ellato.zhoushanPublicTrafic.app.service.ui.MoreMenuActivity;
import com.ellato.zhoushanPublicTrafic.app.service.ui.ServiceActivity;
import com.ellato.zhoushanPublicTrafic.app.service.ui.ServiceManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;
import standin.backend.Demo;

/** MORE_FUNC → the service screen (LS01), its menus, and the manager that edits and saves the user's menus (LS03). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class ServiceMenuTest {

    /**
     * Clears the saved menus of the demo account so each test starts from the served defaults.
     */
    @After
    public void reset() {
        Host.backend().users.get(Demo.MOBILE).addProperty("menus", "");
    }

    /**
     * Screen data loads asynchronously, so tests wait for a known label before tapping.
     */
    static void waitText(final Activity a, final String text) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.text(a.getWindow().getDecorView()).contains(text);
            }
        });
    }

    @Test
    public void moreOpensServicesAndTheManagerSavesTheUsersMenus() {
        Backend b = Host.backend();
        HomeTabTest.login(RuntimeEnvironment.getApplication(), Demo.MOBILE, "1", "0");
        MainActivity main = HomeTabTest.main("更多");
        HomeTabTest.tap(main.findViewById(R.id.recycler_function), "更多");
        ServiceActivity service = Host.next(main, ServiceActivity.class);
        waitText(service, "便民服务");
        Host.show(service);
        HomeTabTest.tap(service.findViewById(R.id.recycler_order_list), "余额查询");
        Host.next(service, BalanceTypeActivity.class);

        service.findViewById(R.id.img_scan).performClick();
        ServiceManagerActivity manager = Host.next(service, ServiceManagerActivity.class);
        waitText(manager, "支付密码");
        // 移除“实名认证”，添加“支付密码”；满 7 个后不能再添加
        HomeTabTest.tap(manager.findViewById(R.id.recycler_home_zs), "实名认证");
        HomeTabTest.tap(manager.findViewById(R.id.recycler_order_list), "支付密码");
        // After the swap the home set holds 7, so an eighth is refused with a toast.
        HomeTabTest.tap(manager.findViewById(R.id.recycler_order_list), "开通查询");
        assertEquals("超过可添加的应用数量", ShadowToast.getTextOfLatestToast());
        manager.findViewById(R.id.text_submit).performClick();
        // Saving is asynchronous, and the manager closes only once it succeeds.
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return manager.isFinishing();
            }
        });
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        String saved = Backend.str(b.users.get(Demo.MOBILE), "menus");
        // Saved ids are comma separated. The test expects 33 added, 31 removed and exactly seven
        // entries.
        assertTrue(saved, saved.contains("33") && !saved.contains("31") && saved.split(",").length == 7);
    }

    @Test
    public void moreMenuScreenListsTheServices() {
        Host.backend();
        MoreMenuActivity more = Robolectric.buildActivity(MoreMenuActivity.class).setup().get();
        waitText(more, "便民服务");
        HomeTabTest.tap(more.findViewById(R.id.recycler_order_list), "余额查询");
        Host.next(more, BalanceTypeActivity.class);
        // 分类标签：点“便民服务”，分类列表滚到这一类
        Host.tap(Host.find(more.findViewById(R.id.magic_tab), "便民服务"));
        RecyclerView list = more.findViewById(R.id.recycler_order_list);
        // With the served data, the 便民服务 category starts at item 2.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
