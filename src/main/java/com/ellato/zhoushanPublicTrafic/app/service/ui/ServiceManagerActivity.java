/*
 * Shows a menu editor with two lists: a 4‑column grid of the user's chosen entries (listAdapter)
 * and a vertical list of categories, each holding addable entries (mdapter), with a tab strip kept
 * in step with that list. initData asks the presenter for the menu data, and getServiceData and
 * getServiceMenuData load the results into the two adapters. Tapping an entry's add button copies
 * it into the grid at a position based on its sort value and hides its add icon; tapping a
 * removable grid entry takes it out and shows the icon again. Submitting sends the grid's ids, in
 * grid order, as one comma‑joined string, and the screen closes once the save reports success.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.service.adapter.ServiceDebugAdapter;
import com.ellato.zhoushanPublicTrafic.app.service.adapter.ServiceListAdapter;
import com.ellato.zhoushanPublicTrafic.app.service.listener.OnRecyclerItemClickListener;
import com.ellato.zhoushanPublicTrafic.app.service.present.ServiceManagerPresent;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataReq;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceSaveReq;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Receives add‑button clicks from the category list through
 * OnRecyclerItemClickListener.onItemButtomClick.
 */
public class ServiceManagerActivity extends XActivity<ServiceManagerPresent> implements OnRecyclerItemClickListener {

    @BindView(R.id.recycler_order_list)
    RecyclerView mRecycler;

    @BindView(R.id.magic_tab)
    MagicIndicator magic_tab;

    /**
     * Adapter for the category list; each of its items becomes one tab in getNavigator.
     */
    private ServiceDebugAdapter mdapter;
    /**
     * Upper limit on how many entries the grid may hold; onItemButtomClick refuses to add once the
     * grid size reaches it.
     */
    public int counts;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Index of the tab last selected by scrolling, so the tab strip is only updated when the
     * visible section changes.
     */
    private int currentItem;
    @BindView(R.id.recycler_home_zs)
    RecyclerView recycler_home_zs;

    /**
     * Adapter for the grid of chosen entries; its order is the order saved on submit.
     */
    private ServiceListAdapter listAdapter;
    @BindView(R.id.text_submit)
    TextView text_submit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_manager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }



    private void initViews() {
        linearLayoutManager = new LinearLayoutManager(context);
        mRecycler.setLayoutManager(linearLayoutManager);

        // Both adapters must exist before the request is sent and before setListener attaches
        // click listeners to listAdapter, so this call comes first.
        initHomeRecycler();

        initData();

        setListener();

    }

    private void initHomeRecycler() {
        GridLayoutManager hmeGm = new GridLayoutManager(context, 4);
        recycler_home_zs.setLayoutManager(hmeGm);
        // Four columns, matching the GridLayoutManager above.
        listAdapter = new ServiceListAdapter(context, R.layout.item_linear_servier, true);

        recycler_home_zs.setAdapter(listAdapter);

        mdapter = new ServiceDebugAdapter(R.layout.item_linear_none, true, this, null);
        mRecycler.setAdapter(mdapter);
        // Routes add‑button taps inside category rows to onItemButtomClick.
        mdapter.setItemClickListeners(this);
    }

    private void initData() {
        ServiceDataReq req = new ServiceDataReq();
        // Fixed filter values for the query, passed as the strings the request expects.
        req.setScope("1,2,3,4,5,6,7,8,9");
        req.setVilidate("2");
        req.setSpecials("0,1");
        getP().queryServiceList(context, req);
    }

    private void setListener() {
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollStates;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                scrollStates = newState;
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // onScrolled also fires while the list is idle, for example after a jump made in
                // code by a tab click; those calls are ignored so they do not move the tab
                // selection.
                if (scrollStates == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // Scrolling down drops the padding footer added by a tab click
                if (dy > 0) {
                    if (mdapter.getFooterLayoutCount() > 0) {
                        mdapter.removeAllFooterView();
                        // With the footer gone the old offset may no longer be reachable, so the
                        // list and tab strip both go back to the first section.
                        magic_tab.onPageSelected(0);
                        ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    }
                }

                // Maps the first fully visible adapter position to a tab index by looking it up in
                // the presenter's showList; a position not in that list gives -1.
                int indexOf = getP().showList.indexOf(linearLayoutManager.findFirstCompletelyVisibleItemPosition());

                if (currentItem != indexOf) {

                    if (indexOf < 0) {
                        // Keeps the previous tab selected while the top row is not one listed in
                        // showList.
                        return;
                    }

                    currentItem = indexOf;

                    magic_tab.onPageSelected(currentItem);
                    // Passes dy as the pixel offset so the strip can scroll to keep the selected
                    // title visible.
                    magic_tab.onPageScrolled(currentItem, 0, dy);
                }

            }
        });

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceDataResp.TopMenuBean topMenuBean = (ServiceDataResp.TopMenuBean) adapter.getData().get(position);
                // Only entries whose is_fixed is "1" can be removed; taps on any other entry do
                // nothing.
                if (topMenuBean.getIs_fixed().equals("1")) {
                    listAdapter.remove(position);

                    for (ServiceDataResp.BottomMenuBean bottomMenuBean : mdapter.getData()) {
                        // Finds the category whose codeValue equals the removed entry's scope,
                        // then the child with the same id, and shows its add icon again so it can
                        // be re‑added; the search stops at the first matching category.
                        if (bottomMenuBean.getCodeValue().equals(topMenuBean.getScope())) {

                            for (ServiceDataResp.BottomMenuBean.MenuListBean bottomMenuBeanS : bottomMenuBean.getMenuList()) {
                                if (bottomMenuBeanS.getId().equals(topMenuBean.getId())) {
                                    bottomMenuBeanS.setShowAddIcon(true);
                                    mdapter.notifyDataSetChanged();
                                    break;
                                }
                            }

                            break;
                        }
                    }

                }
            }
        });

        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder ids = new StringBuilder();
                for (ServiceDataResp.TopMenuBean topMenuBean : listAdapter.getData()) {
                    // Commas go only between ids, so entries with ids 3 and 7 give "3,7", and an
                    // empty grid gives an empty string.
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(topMenuBean.getId());
                }
                ServiceSaveReq serviceSaveReq = new ServiceSaveReq();
                serviceSaveReq.setLogin_name(SharePerfUtils.getUserBean(context).getLogin_name());
                serviceSaveReq.setMenuIds(ids.toString());
                getP().saveMenu(context, serviceSaveReq);
            }
        });


    }

    public void getServiceData(ServiceDataResp dataResp) {
        mdapter.setNewData(dataResp.getBottomMenu());
        getNavigator();

    }

    public void getServiceMenuData(List<ServiceDataResp.TopMenuBean> dataResp) {
        listAdapter.setNewData(dataResp);
    }

    public void saveMenus(BaseResp dataResp) {
        // Only result "0" counts as success; any other result leaves the screen open with no
        // message.
        if (dataResp.result.equals("0")) {
            showToast("保存成功");
            finish();
        }
    }

    private void getNavigator() {
        CommonNavigator mipmapNavigator = new CommonNavigator(context);
        mipmapNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per category, so the navigator must be built after mdapter has its data,
                // which is why getServiceData calls this after setNewData.
                return mdapter.getData().size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView titleNomal = new SimplePagerTitleView(context);
                titleNomal.setNormalColor(Color.parseColor("#000000"));

                CommonPagerTitleView titleViewS = new CommonPagerTitleView(context);
                titleViewS.setContentView(R.layout.item_service_title);
                TextView textView = titleViewS.findViewById(R.id.text_title);
                View viewtitle = titleViewS.findViewById(R.id.view_title);

                titleViewS.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab is shown by coloring the view_title bar; getIndicator
                        // returns null, so no separate indicator is drawn.
                        viewtitle.setBackgroundColor(getResources().getColor(R.color.color_338AFB));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        viewtitle.setBackgroundColor(getResources().getColor(R.color.white));
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                // Tab label is the category's scope text.
                textView.setText(mdapter.getData().get(index).getScope());

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        magic_tab.onPageSelected(index);
                        ((LinearLayoutManager) mRecycler.getLayoutManager()).scrollToPositionWithOffset(index, 0);

                        // Footer as tall as the list so the last sections can scroll to the top
                        View footerView = new View(ServiceManagerActivity.this.context);
                        // Sized to the list's current height; the downward‑scroll handler in
                        // setListener removes every footer again.
                        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRecycler.getHeight()));
                        mdapter.addFooterView(footerView);
                    }
                });

                return titleViewS;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                return null;
            }
        });
        magic_tab.setNavigator(mipmapNavigator);
        // Marks the first tab as selected when the strip is first shown.
        magic_tab.onPageSelected(0);
    }

    @Override
    public ServiceManagerPresent newP() {
        return new ServiceManagerPresent();
    }

    @Override
    public void onItemButtomClick(ServiceDataResp.BottomMenuBean.MenuListBean child) {
        // Checked before any change, so a refused tap leaves the icon and grid as they were.
        if (listAdapter.getData().size() >= counts) {
            showToast("超过可添加的应用数量");
            return;
        }
        child.setShowAddIcon(false);
        mdapter.notifyDataSetChanged();

        ServiceDataResp.TopMenuBean topMenuBean = new ServiceDataResp.TopMenuBean();
        topMenuBean.setSort(child.getSort());
        topMenuBean.setImg_url(child.getImg_url());
        topMenuBean.setFunc_name(child.getFunc_name());
        topMenuBean.setScope(child.getScope());
        topMenuBean.setIs_fixed(child.getIs_fixed());
        topMenuBean.setId(child.getId());

        // Defaults to appending at the end of the grid when no later entry is found.
        int sortTagg = listAdapter.getData().size();

        for (int i = 0; i < listAdapter.getData().size(); i++) {
            ServiceDataResp.TopMenuBean topTag = listAdapter.getData().get(i);
            // Entries whose is_fixed is "0" are skipped, so the new entry is placed only relative
            // to the others.
            if (!topTag.getIs_fixed().equals("0")) {
                // Sort values are parsed as integers, so a non‑numeric sort throws
                // NumberFormatException. Example: compared entries with sorts 1, 4, 9 and a new
                // sort of 5 stop the loop at index 2, placing the new entry between 4 and 9.
                if (Integer.valueOf(topTag.getSort()) > Integer.valueOf(topMenuBean.getSort())) {
                    sortTagg = i;
                    break;
                }
            }
        }
        listAdapter.addData(sortTagg, topMenuBean);

    }
}
