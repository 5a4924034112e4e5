/*
 * Hosts the app's main bottom-tab screen. On start it registers for EventBus events, records a
 * start analytics point, stops use on a detected emulator with a dialog that cannot be dismissed,
 * warns on rooted devices, and asks the presenter for the bottom menu. setHomeBottomMenu builds
 * the tab bar from that response: a menu-driven bar with four or five tabs, where some tabs open a
 * URL instead of a fragment, or a fixed three-tab bar when the menu is empty. Both tab-switch
 * methods share index and currentTabIndex and show or hide fragments in a single container.
 */
package com.ellato.zhoushanPublicTrafic.app;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.NewCitizenFragment;
import com.ellato.zhoushanPublicTrafic.app.home.ui.HomeFragment;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.NewMineFragment;
import com.ellato.zhoushanPublicTrafic.app.service.ui.ServiceActivity;
import com.ellato.zhoushanPublicTrafic.app.service.ui.ServiceFragment;
import com.ellato.zhoushanPublicTrafic.bean.HomeBottomMenuInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.HomeBottomMenuResp;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.event.GoServiceEvent;
import com.ellato.zhoushanPublicTrafic.event.RefreshUserInfo;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.RootUtils;
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.snail.antifake.jni.EmulatorDetectUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 *
 */
public class MainActivity extends XActivity<MainPresent> {

    @BindView(R.id.mainBottomNormal)
    PageNavigationView mainBottomNormal;

    /**
     * Each position matches a tab position in the bar that is built with it; a null entry marks a
     * tab that requests a menu URL instead of showing a fragment.
     */
    private Fragment[] fragments;
    /**
     * Set only when the menu response is non-empty; changeFragmentAndMenu reads it to map a null
     * tab back to its menu entry.
     */
    private List<HomeBottomMenuResp.HomeBottomMenuListBean> homeBottomMenuList;
    private NavigationController navigationController; // 底部导航条
    private CommonDialog mCommonDialog;

    /**
     * True for 2000 ms after the first back press; a second press inside that window finishes the
     * activity.
     */
    private boolean isExit = false;
    private int index = 0;
    /**
     * Index of the fragment currently shown, or -1 before any tab is shown, so the first switch
     * has nothing to hide.
     */
    private int currentTabIndex = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; the two @Subscribe methods receive events only
        // between these calls.
        EventBus.getDefault().register(this);
        UmengUtils.setPoint(context, UmengPoint.app_start);
        //检验模拟器
        if (EmulatorDetectUtil.isEmulator(context)) {
            mCommonDialog = new CommonDialog(this, "温馨提示", "检测到当前环境为模拟器,即将关闭应用");
            // With no negative button and no cancel by back press or outside tap, the only way to
            // close the dialog is the positive button, which also finishes the activity.
            mCommonDialog.setNagetiveGone();
            mCommonDialog.setCanceledOnTouchOutside(false);
            mCommonDialog.setCancelable(false);
            mCommonDialog.setPositiveText("知道了");
            mCommonDialog.setPositiveColor(R.color.theme_color);
            mCommonDialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommonDialog.dismiss();
                    finish();
                }
            });
            mCommonDialog.show();
        }
        //判断root
        if (RootUtils.isDeviceRooted()) {
            showToast("为了您的信息安全,请不要在root的设备上使用该应用");
        }
        // setHomeBottomMenu below is the method that builds the tab bar from a HomeBottomMenuResp.
        getP().getHomeBottomMenu("home_bottom");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(RefreshUserInfo userInfo) {
        getP().userInfo();
    }

    private void initNavigationBottom(HomeBottomMenuResp resp) {
        // A null response or an empty list falls through to the fixed three-tab layout.
        if (resp != null && resp.getList().size() > 0) {
            homeBottomMenuList = resp.getList();
            HomeFragment homeFragment = new HomeFragment();
            NewCitizenFragment citizenFragment = new NewCitizenFragment();
            NewMineFragment mineFragment = new NewMineFragment();
            // null entries are menu tabs that open a URL instead of a fragment
            if (homeBottomMenuList.size() == 1) {
                fragments = new Fragment[]{homeFragment, citizenFragment, null, mineFragment};
                navigationController =
                        mainBottomNormal.custom()
                                .addItem(newItem(R.drawable.home_no, R.drawable.home_yes, "首页"))
                                .addItem(newItem(R.drawable.citizen_no, R.drawable.citizen_yes, "市民卡"))
                                .addItem(newItem(R.drawable.tingche_no, R.drawable.tingche_yes, homeBottomMenuList.get(0).getFunc_name()))
                                .addItem(newItem(R.drawable.mine_no, R.drawable.mine_yes, "我的"))
                                .build();
            } else {
                fragments = new Fragment[]{homeFragment, null, citizenFragment, null, mineFragment};
                navigationController =
                        mainBottomNormal.custom()
                                .addItem(newItem(R.drawable.home_no, R.drawable.home_yes, "首页"))
                                .addItem(newItem(R.drawable.shangcheng_no, R.drawable.shangcheng_yes, homeBottomMenuList.get(0).getFunc_name()))
                                .addItem(newItem(R.drawable.citizen_no, R.drawable.citizen_yes, "市民卡"))
                                .addItem(newItem(R.drawable.tingche_no, R.drawable.tingche_yes, homeBottomMenuList.get(1).getFunc_name()))
                                .addItem(newItem(R.drawable.mine_no, R.drawable.mine_yes, "我的"))
                                .build();
            }
            navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
                @Override
                public void onSelected(int index, int old) {
                    changeFragmentAndMenu(index);
                }

                @Override
                public void onRepeat(int index) {

                }
            });
            // Shows the home tab first; because currentTabIndex is still -1, nothing is hidden.
            changeFragmentAndMenu(0);
        } else {
            // The fourth fragment, ServiceFragment, has no tab item, so only indices 0 to 2 can be
            // reached from the bar.
            fragments = new Fragment[]{new HomeFragment(), new NewCitizenFragment(), new NewMineFragment(), new ServiceFragment()};
            navigationController =
                    mainBottomNormal.custom()
                            .addItem(newItem(R.drawable.home_no, R.drawable.home_yes, "首页"))
                            .addItem(newItem(R.drawable.citizen_no, R.drawable.citizen_yes, "市民卡"))
                            .addItem(newItem(R.drawable.mine_no, R.drawable.mine_yes, "我的"))
                            .build();
            navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
                @Override
                public void onSelected(int index, int old) {
                    changeFragment(index);
                }

                @Override
                public void onRepeat(int index) {

                }
            });
            changeFragment(0);
        }
    }

    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(getResources().getColor(R.color.bottomTap));
        normalItemView.setTextCheckedColor(getResources().getColor(R.color.theme_color));
        return normalItemView;
    }

    /**
     * Hides the previous fragment, adds the target to mainContainer the first time, then shows it.
     * Every entry in this layout is non-null. commitAllowingStateLoss lets the commit go through
     * even after the state has been saved. Selecting the tab already shown does nothing.
     */
    private void changeFragment( int index) {
        this.index = index;
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            if (currentTabIndex != -1) {
                trx.hide(fragments[currentTabIndex]);
            }
            if (!fragments[this.index].isAdded()) {
                trx.add(R.id.mainContainer, fragments[this.index]);
            }
            trx.show(fragments[this.index]).commitAllowingStateLoss();
        }
        currentTabIndex = this.index;
    }


    /**
     * Same switch as changeFragment, but null tabs open a URL instead. For a null target, nothing
     * is hidden and currentTabIndex is left unchanged, so the fragment that was showing stays
     * visible and is the one hidden on the next real switch.
     */
    private void changeFragmentAndMenu(int index) {
        this.index = index;
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            if (currentTabIndex != -1) {
                if (fragments[currentTabIndex] != null && fragments[this.index] != null)
                trx.hide(fragments[currentTabIndex]);
            }
            if (fragments[this.index] != null) {
                if (!fragments[this.index].isAdded()) {
                    trx.add(R.id.mainContainer, fragments[this.index]);
                }
                trx.show(fragments[this.index]).commitAllowingStateLoss();
                currentTabIndex = this.index;
            } else {
                if (homeBottomMenuList.size() == 1) {
                    getP().getMenuUrl(homeBottomMenuList.get(0).getId());
                } else {
                    // Maps the five-tab layout's null positions to menu entries: tab 1 gives
                    // (1-1)/2 = 0 and tab 3 gives (3-1)/2 = 1.
                    getP().getMenuUrl(homeBottomMenuList.get((index - 1) / 2).getId());
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter for an update check on every resume, not only on the first start.
        getP().updateApp();
    }

    /**
     * 打开服务页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(GoServiceEvent goServiceEvent) {
        startActivity(new Intent(context, ServiceActivity.class));
    }

    /**
     * Does not call super, so nothing is written to outState here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    private void openService() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * 首页置灰
     */
    public void setGrayHome(String normal) {
        // Only the exact value "0" turns the screen gray; null, empty or any other value leaves
        // colors unchanged.
        if (!TextUtils.isEmpty(normal) && "0".equals(normal)) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 removes all color. Drawing the decor view through a hardware layer with
            // this paint applies the filter to the whole window.
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resets the stored IS_CANCEL_UPDATE flag to false whenever this activity is destroyed.
        SharePerfUtils.putBoolean(context, AppVariable.IS_CANCEL_UPDATE, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press sets isExit and schedules a reset after 2000 ms on a Timer thread;
        // a second press inside that window calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit == false) {
                isExit = true;
                showToast("再按一次退出应用");
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
            } else {
                finish();
            }
            // Returns true after either press, so the back event is consumed and the default back
            // handling does not run.
            return isExit;
        }
        // Other keys are consumed only while the exit window is open; otherwise they return false
        // and are handled normally.
        return isExit;
    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    public void showUserInfo(UserInfoResp resp) {

    }

    public void setHomeBottomMenu(HomeBottomMenuResp resp) {
        initNavigationBottom(resp);
    }

    public void jumpMenuUrl(HomeBottomMenuInfoResp resp) {
        // Copies the response fields into a MeanBean and passes it to dealWithFun on the context,
        // cast to XActivity, which acts on the menu item.
        MeanBean meanBean = new MeanBean(resp.getId(), resp.getFunc_code(), resp.getJump_url(), resp.getVilidate(), resp.getPhoto_url(), resp.getUm_event_code(), resp.getUm_ad_id());
        ((XActivity) context).dealWithFun(meanBean);
    }


    /**
     * Unbinds the alias through App and clears all stored preferences for this context.
     */
    public void reLogin() {
        App.getInstance().unbindAlias();
        SharePerfUtils.clearPref(context);
    }
}
