/*
 * Shows the service screen: a four-column grid of top menu items and a vertical list of bottom
 * menu sections, with a tab strip kept in step with the list. Each onResume and each
 * pull-to-refresh builds the same ServiceDataReq and hands it to the presenter's queryServiceList.
 * getServiceData and getServiceMenuData replace the list and grid contents, and getServiceData
 * also ends the refresh and rebuilds the tabs. Tab titles are read from the list adapter's data,
 * so the navigator is rebuilt after every data swap. Item taps in both views become a MeanBean
 * that is passed to the host XActivity's dealWithFun.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.service.adapter.ServiceDebugAdapter;
import com.ellato.zhoushanPublicTrafic.app.service.adapter.ServiceListAdapter;
import com.ellato.zhoushanPublicTrafic.app.service.present.ServicePresent;
import com.ellato.zhoushanPublicTrafic.app.service.present.ServiceView;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataReq;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.base.XFragment;
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ServiceFragment extends XFragment<ServicePresent> implements ServiceView {
    @BindView(R.id.recycler_order_list)
    RecyclerView mRecycler;
    @BindView(R.id.magic_tab)
    MagicIndicator magic_tab;
    @BindView(R.id.recycler_home_zs)
    RecyclerView recycler_home_zs;
    @BindView(R.id.swipe_service)
    SmartRefreshLayout swipe_service;
    @BindView(R.id.img_scan)
    TextView img_scan;
    @BindView(R.id.tv_search_server)
    TextView tv_search_server;
    private ServiceListAdapter listAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ServiceDebugAdapter mdapter;
    /**
     * Four fixed section labels, copied into tabList when the response carries no bottom menu
     * sections.
     */
    private String[] tabs = {"健康医疗", "交通出行", "综合服务", "便民服务"};
    private List<String> tabList = new ArrayList<>();
    /**
     * Tab index last selected by scrolling. It starts at 0 and only the scroll listener updates
     * it, not tab clicks.
     */
    private int currentItem;

    @Override
    public void getInitImmersionBar() {
        // Sets a white status bar with automatic dark-mode icons; fitsSystemWindows keeps the
        // layout below the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        return new SimpleImmersionProxy(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public ServicePresent newP() {
        return new ServicePresent();
    }

    private void initViews() {
        // Re-reads the list view by id through context, and everything below configures whatever
        // view that lookup returns.
        mRecycler = context.findViewById(R.id.recycler_order_list);
        linearLayoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(linearLayoutManager);
        // The top menu grid shows four items per row.
        recycler_home_zs.setLayoutManager(new GridLayoutManager(context, 4));
        listAdapter = new ServiceListAdapter(context, R.layout.item_linear_servier, false);
        recycler_home_zs.setAdapter(listAdapter);
        // Only pull-to-refresh is enabled, so the list has no paging.
        swipe_service.setEnableLoadMore(false);
        swipe_service.setEnableRefresh(true);
        // Must run after the list's LinearLayoutManager is set, because the scroll and tab-click
        // handlers cast the list's layout manager to LinearLayoutManager.
        initData();
        initHomeRecycler();
    }

    private void initHomeRecycler() {
        img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Service management opens only when judgeLogin passes, and the analytics point is
                // recorded only on that path.
                if (judgeLogin()) {
                    UmengUtils.setPoint(context, UmengPoint.service_management);
                    startActivity(new Intent(context, ServiceManagerActivity.class));
                }
            }
        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Top grid items carry no type flag, app id or path, so the shorter MeanBean
                // constructor is used here. Bottom list items pass those three extra fields.
                ServiceDataResp.TopMenuBean bean = (ServiceDataResp.TopMenuBean) listAdapter.getData().get(position);
                ((XActivity) context).dealWithFun(new MeanBean(bean.getId(), bean.getFunc_code(), bean.getJump_url(), bean.getVilidate(), bean.getAd_url(), bean.getUm_event_code(),
                        bean.getUm_ad_id()));
            }
        });
        swipe_service.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh re-sends the same request as onResume; the spinner is stopped in
                // getServiceData.
                initEvent();
                swipe_service.finishLoadMore(2000);
            }
        });

        tv_search_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens a web page at the address held in AppVariable.SSFWMC.
                CommonWebViewActivity.startActivity(context, AppVariable.SSFWMC);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both menus are queried again each time this screen resumes.
        initEvent();
    }

    private void initEvent() {
        ServiceDataReq req = new ServiceDataReq();
        // Scope sends nine values and specials sends two, while vilidate is fixed to "2". The same
        // values go out on resume and on refresh.
        req.setScope("1,2,3,4,5,6,7,8,9");
        req.setVilidate("2");
        req.setSpecials("0,1");
        getP().queryServiceList(context, req);
    }


    private void initData() {
        // Starts with null data; the sections arrive through setNewData in getServiceData.
        mdapter = new ServiceDebugAdapter(R.layout.item_linear_none, false, null, new ServiceDebugAdapter.OnItemClickListener() {
            @Override
            public void itemClickListener(ServiceDataResp.BottomMenuBean.MenuListBean bean) {
                ((XActivity) context).dealWithFun(new MeanBean(bean.getId(), bean.getFunc_code(), bean.getJump_url(), bean.getVilidate(), bean.getAd_url(), bean.getUm_event_code(),
                        bean.getUm_ad_id(), bean.getType_flag(), bean.getAppid(), bean.getPath()));
            }
        });
        mRecycler.setAdapter(mdapter);
        mdapter.notifyDataSetChanged();
        //滑动时tab指示器监听
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last scroll state seen. onScrolled acts only when this is non-zero, that is, not
            // RecyclerView.SCROLL_STATE_IDLE, so only dragging or settling scrolls move the tab
            // selection.
            private int scrollStates;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollStates = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollStates != 0) {
                    // A downward scroll while tab-click footers are present removes them all,
                    // selects tab 0 and jumps the list back to the top.
                    if (dy > 0 && mdapter.getFooterLayoutCount() > 0) {
                        mdapter.removeAllFooterView();
                        magic_tab.onPageSelected(0);
                        LinearLayoutManager mlayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                        mlayoutManager.scrollToPositionWithOffset(0, 0);
                    }
                    // Maps the first fully visible adapter position to a tab index through the
                    // presenter's showList. indexOf returns -1 when that position is not in the
                    // list, and the check below ignores that case.
                    int index = getP().showList.indexOf(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                    // The tab moves only when the index changes, so each scroll step does not
                    // repeat the selection calls.
                    if (currentItem != index && index >= 0) {
                        currentItem = index;
                        magic_tab.onPageSelected(currentItem);
                        magic_tab.onPageScrolled(currentItem, 0, dy);
                    }
                }

            }
        });
    }

    /**
     * Rebuilds the tab strip from scratch with one title per bottom menu section, then selects the
     * first tab. It is called after each data swap.
     */
    private void getNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the list adapter's sections, not tabList.
                return mdapter.getData().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_service_title);
                TextView textView = commonPagerTitleView.findViewById(R.id.text_title);
                View viewtitle = commonPagerTitleView.findViewById(R.id.view_title);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab shows a blue underline bar. The text stays black in
                        // both states, so only the bar marks the selection.
                        viewtitle.setBackgroundColor(getResources().getColor(R.color.color_338AFB));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewtitle.setBackgroundColor(getResources().getColor(R.color.white));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                // The title text is the section's scope value, the same field that is copied into
                // tabList.
                textView.setText(mdapter.getData().get(index).getScope());

                // Only the text view takes clicks, not the whole title view.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 根据点击滑动到相应Item
                         */
                        magic_tab.onPageSelected(index);
                        //滑动到对应的item
                        LinearLayoutManager mlayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                        // The tab index is used directly as the list position, so each section is
                        // expected to be one list item, in tab order.
                        mlayoutManager.scrollToPositionWithOffset(index, 0);

                        //将view添加到adapter的footer中来填充空间
                        View footer = new View(ServiceFragment.this.context);
                        // Each click appends a blank footer as tall as the list, which gives the
                        // last sections room to scroll to the top. Footers pile up until a
                        // downward scroll removes them.
                        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRecycler.getHeight()));
                        mdapter.addFooterView(footer);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate indicator is drawn; each title's own bar marks the selection.
                return null;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magic_tab.setNavigator(commonNavigator);
        magic_tab.onPageSelected(0);

    }

    /**
     * Stops the refresh spinner and rebuilds tabList from the sections' scope values, or from the
     * fixed labels when there are none. It then swaps the list data and rebuilds the tab strip.
     */
    public void getServiceData(ServiceDataResp serviceDataResp) {
        swipe_service.finishRefresh();
        tabList.clear();
        if (serviceDataResp.getBottomMenu().size() != 0) {
            for (ServiceDataResp.BottomMenuBean bean : serviceDataResp.getBottomMenu()) {
                tabList.add(bean.getScope());
            }
        } else {
            tabList = new ArrayList<>(Arrays.asList(tabs));
        }
        mdapter.setNewData(serviceDataResp.getBottomMenu());
        // Must follow setNewData, because the navigator reads its count and titles from the
        // adapter data.
        getNavigator();
    }

    public void getServiceMenuData(List<ServiceDataResp.TopMenuBean> serviceDataResp) {
        // Replaces the top grid's items with the given list.
        listAdapter.setNewData(serviceDataResp);
    }

}
