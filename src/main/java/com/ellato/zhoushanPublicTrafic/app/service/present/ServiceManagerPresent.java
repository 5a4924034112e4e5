/*
 * Loads the service menu configuration for ServiceManagerActivity, prepares it for display, and
 * saves the user's edited menu. queryServiceList fills showList with one index per bottom
 * category, marks each bottom entry with whether it may still be added (it is not already among
 * the top entries), and pushes the counts and both menu lists to the activity; saveMenu forwards
 * the save result unchanged. obtainDataList builds a fixed local sample of four expanded
 * categories and also resets showList, so whichever of it and a successful query ran last decides
 * showList's contents.
 */
package com.ellato.zhoushanPublicTrafic.app.service.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.service.ui.ServiceManagerActivity;
import com.ellato.zhoushanPublicTrafic.bean.service.ExpandDebugEntity;
import com.ellato.zhoushanPublicTrafic.bean.service.ExpandServiceDebugEntity;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataReq;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceSaveReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class ServiceManagerPresent extends XPresent<ServiceManagerActivity> {

    /**
     * Indices 0..n-1 of the bottom categories currently shown; null until obtainDataList runs or a
     * query returns a non-empty bottom menu.
     */
    public List<Integer> showList;

    /**
     * 获取底部菜单
     * @param mContext
     * @param req
     */
    public void queryServiceList(Context mContext,ServiceDataReq req)
    {
        Api.format(mContext,Api.getCommonApi().getServiceData(req)).subscribe(new ApiSubcriber<ServiceDataResp>() {
            @Override
            public void onNext(ServiceDataResp resp) {
                // temp counts top entries whose is_fixed is "0"; it stays 0 when the bottom menu
                // is empty, because the top-menu loop sits inside that branch.
                int temp=0;
                if (resp.getBottomMenu().size()!=0) {
                    showList = new ArrayList<>();
                    for (int x = 0; x < resp.getBottomMenu().size(); x++) {
                        showList.add(x);
                    }
                    List<String> topIds = new ArrayList<>();
                    for (ServiceDataResp.TopMenuBean bean:resp.getTopMenu()){
                        topIds.add(bean.getId());
                        if ("0".equals(bean.getIs_fixed())){
                            temp++;
                        }
                    }
                    for (ServiceDataResp.BottomMenuBean bottomMenu : resp.getBottomMenu()) {
                        for (ServiceDataResp.BottomMenuBean.MenuListBean menuListBean : bottomMenu.getMenuList()) {
                            // An entry already in the top menu gets no add icon; for example, top
                            // ids [a, b] make bottom entry b hide the icon and entry c show it.
                            if (topIds.contains(menuListBean.getId()))
                                menuListBean.setShowAddIcon(false);
                            else menuListBean.setShowAddIcon(true);
                        }
                    }
                    getV().getServiceData(resp);
                }
                // Worked case: count "8" with two non-fixed top entries gives counts 10; this runs
                // even when the bottom menu is empty, in which case temp is 0.
                getV().counts = Integer.parseInt(resp.getCount())+temp;
                if (resp.getTopMenu().size()!=0) {
                    getV().getServiceMenuData(resp.getTopMenu());
                }
            }
            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }
        });
    }

    /**
     * Returns four categories, each expanded and holding ten identical child titles, 40 children
     * in all, built without any network call.
     */
    public List<ExpandDebugEntity<String, ExpandServiceDebugEntity>> obtainDataList() {
        List<ExpandDebugEntity<String, ExpandServiceDebugEntity>> mDataSet = new ArrayList<>();
        showList = new ArrayList<>();
        for (int x = 0; x < 4; x++) {
                showList.add(x);
            ExpandDebugEntity<String, ExpandServiceDebugEntity> entity = new ExpandDebugEntity<>();
            entity.setmExpand(true);
            if (x == 0) {
                entity.setmParent("健康医疗");
            } else if (x == 1) {
                entity.setmParent("交通出行");
            } else if (x == 2) {
                entity.setmParent("综合服务");
            } else if (x == 3) {
                entity.setmParent("便民服务");
            }
            List<ExpandServiceDebugEntity> mStringList = new ArrayList<>();
            for (int y = 0; y < 10; y++) {
                ExpandServiceDebugEntity title = new ExpandServiceDebugEntity();
                title.setMtitle("市民卡申请");
                mStringList.add(title);
            }
            entity.setmChildList(mStringList);
            mDataSet.add(entity);
        }
        return mDataSet;
    }

    public void saveMenu(Context mContext,ServiceSaveReq req)
    {
        Api.format(mContext,Api.getCommonApi().saveServiceMenu(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {
                getV().saveMenus(resp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }
        });
    }
}
