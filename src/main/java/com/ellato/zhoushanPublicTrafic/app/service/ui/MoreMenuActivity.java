/*
 * Shows a service menu screen with two lists: a four-column grid of top-level services, and a
 * vertical list of grouped services with a tab strip above it that follows the scrolling. On each
 * resume and each pull-to-refresh, a service-list query goes to ServicePresent. getServiceMenuData
 * fills the grid, and getServiceData fills the grouped list and rebuilds the tabs from its groups.
 * Tapping a tab jumps the list to that group, and scrolling the list by hand selects the tab whose
 * group is first fully visible. Item taps in both lists are turned into a MeanBean and passed to
 * dealWithFun.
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
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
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

public class MoreMenuActivity extends XActivity<ServicePresent> implements ServiceView {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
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
    /**
     * Adapter for the grouped list, created in initData() before any response arrives; its data is
     * what the tab strip counts and labels, so there is one tab per group.
     */
    private ServiceDebugAdapter mdapter;
    private ServiceListAdapter listAdapter;
    /**
     * Fallback titles copied into tabList when a response carries an empty bottom menu.
     */
    private String[] tabs = {"健康医疗", "交通出行", "综合服务", "便民服务"};

    private List<String> tabList = new ArrayList<>();
    /**
     * Tab index last chosen by the scroll listener; the listener compares the newly computed index
     * with it so the tab strip changes only when the visible group changes.
     */
    private int currentItem;
    /**
     * Kept as a field so the scroll listener can ask for the first fully visible position without
     * casting.
     */
    private LinearLayoutManager linearLayoutManager;
    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
    }

    /**
     * Order matters: the layout managers and the grid adapter are set first, then initData()
     * creates the grouped adapter and its scroll listener, and only then are the click and refresh
     * listeners attached, since they use adapters that must already exist.
     */
    private void initViews() {
        mRecycler = findViewById(R.id.recycler_order_list);
        linearLayoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(linearLayoutManager);
        recycler_home_zs.setLayoutManager(new GridLayoutManager(context,4));
        listAdapter = new ServiceListAdapter(context,R.layout.item_linear_servier,false);
        recycler_home_zs.setAdapter(listAdapter);
        // Only pull-to-refresh is used; the whole list arrives in one response, so there is
        // nothing to page in.
        swipe_service.setEnableLoadMore(false);
        swipe_service.setEnableRefresh(true);
        initData();
        initHomeRecycler();
    }
    /*请求成功调用*/
    public void getServiceData(ServiceDataResp body){
        swipe_service.finishRefresh();
        tabList.clear();
        if(body.getBottomMenu().size()!=0){
            List<ServiceDataResp.BottomMenuBean> data = mdapter.getData();
            for (ServiceDataResp.BottomMenuBean datum : data) {
                tabList.add(datum.getScope());
            }
        }else{
            tabList = new ArrayList<>(Arrays.asList(tabs));
        }
        // Must run before getNavigator(), whose count and titles read mdapter's data.
        mdapter.setNewData(body.getBottomMenu());
        getNavigator();
    }

    /**
     * Builds a new navigator on every response, with one title per group; with 3 groups, getCount
     * returns 3 and titles 0 to 2 show each group's scope.
     */
    private void getNavigator() {
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mdapter.getData().size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_service_title);
                final TextView textView = (TextView) commonPagerTitleView.findViewById(R.id.text_title);
                final View viewtitle = (View) commonPagerTitleView.findViewById(R.id.view_title);
                // Selection shows only through the underline view turning blue or white; the text
                // stays black in both states.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        viewtitle.setBackgroundColor(getResources().getColor(R.color.color_338AFB));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewtitle.setBackgroundColor(getResources().getColor(R.color.white));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {}
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {}
                });
                textView.setText(mdapter.getData().get(index).getScope());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selects the tapped tab, then pins the group with the same index to the
                        // top of the list, so group i must sit at adapter position i.
                        magic_tab.onPageSelected(index);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(index, 0);
                        // A blank footer as tall as the RecyclerView leaves room below the last
                        // groups so they can reach the top. Each tap adds another footer, and the
                        // scroll listener removes them all on the next user scroll with positive
                        // dy.
                        View footerView = new View(MoreMenuActivity.this.context);
                        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRecycler.getHeight()));//RecyclerView高度
                        mdapter.addFooterView(footerView);
                    }
                });
                return commonPagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No moving indicator; returning null leaves all highlighting to the title views.
                return null;
            }
        });
        magic_tab.setNavigator(navigator);
        // Highlights the first tab after each rebuild, matching a list that starts at position 0.
        magic_tab.onPageSelected(0);
    }
    /*首页全部服务*/
    public void getServiceMenuData(List<ServiceDataResp.TopMenuBean> body) {
        listAdapter.setNewData(body);
    }
    // 首页全部服务的点击跳转
    private void initHomeRecycler() {
        img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //            判断是否登录，跳转我的服务
                if(judgeLogin()){
                    UmengUtils.setPoint(context, UmengPoint.service_management);
                    startActivity(new Intent(context,ServiceManagerActivity.class));
                }

            }

        });
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the tapped entry by position and passes its fields to dealWithFun in
                // MeanBean's constructor order, the same route the grouped list uses.
                ServiceDataResp.TopMenuBean topMenuBean = listAdapter.getData().get(position);
                XActivity activity = (XActivity) context;
                activity.dealWithFun(new MeanBean(topMenuBean.getId(), topMenuBean.getFunc_code(), topMenuBean.getJump_url(), topMenuBean.getVilidate(), topMenuBean.getAd_url(), topMenuBean.getUm_event_code(), topMenuBean.getUm_ad_id()));
            }
        });
        swipe_service.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-sends the same query that onResume sends.
                initEvent();
                swipe_service.finishLoadMore(2000);
            }
        });
        tv_search_server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonWebViewActivity.startActivity(context, AppVariable.SSFWMC);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume refreshes both lists after returning from another screen, such
        // as the service manager opened from img_scan.
        initEvent();
    }

    private void initEvent() {
        ServiceDataReq serviceDataReq = new ServiceDataReq();
        // Request parameters are fixed, so every resume and every refresh sends identical values.
        serviceDataReq.setScope("1,2,3,4,5,6,7,8,9");//获取服务列表
        serviceDataReq.setVilidate("2");//获取服务列表
        serviceDataReq.setSpecials("0,1");//获取服务列表
        getP().queryServiceList(context,serviceDataReq);
    }

    private void initData() {
        // Starts with a null list; items arrive later through setNewData in getServiceData.
        mdapter = new ServiceDebugAdapter(R.layout.item_linear_none,false,null, new ServiceDebugAdapter.OnItemClickListener() {
            @Override
            public void itemClickListener(ServiceDataResp.BottomMenuBean.MenuListBean bottomMenu) {
                XActivity activity = (XActivity) context;
                activity.dealWithFun(new MeanBean(bottomMenu.getId(), bottomMenu.getFunc_code(), bottomMenu.getJump_url(), bottomMenu.getVilidate(), bottomMenu.getAd_url(), bottomMenu.getUm_event_code(), bottomMenu.getUm_ad_id()));
            }

        });
        mRecycler.setAdapter(mdapter);
        mdapter.notifyDataSetChanged();
        //监听item滑动
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Latest scroll state; 0 is RecyclerView.SCROLL_STATE_IDLE.
            private int scrollStates;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollStates = newState;
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Callbacks that arrive while idle, such as the layout pass after a tab tap calls
                // scrollToPositionWithOffset, are ignored so they do not change the tab selection.
                if(scrollStates==0)return;
                // Once the user scrolls with positive dy after a tab jump, the padding footers are
                // dropped and both the list and the tabs return to the first group.
                if (dy > 0 && mdapter.getFooterLayoutCount() > 0) {
                    mdapter.removeAllFooterView();
                    magic_tab.onPageSelected(0);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                // indexOf finds where the first fully visible adapter position appears in the
                // presenter's showList, and that place is the tab index. If showList were [0, 5,
                // 9], position 5 would give tab 1, while position 6 gives -1 and changes nothing.
                int index = getP().showList.indexOf(linearLayoutManager.findFirstCompletelyVisibleItemPosition());
                if (currentItem != index && index>=0) {
                    currentItem = index;
                    magic_tab.onPageSelected(currentItem);
                    magic_tab.onPageScrolled(currentItem, 0, dy);
                }
            }
        });
    }
    @Override
    public ServicePresent newP() {
        return new ServicePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_menu;
    }

}
