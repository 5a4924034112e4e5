/*
 * Loads the service menus for a ServiceView and caches each successful response in shared
 * preferences. When the request fails while the device is offline, it draws on the last cached
 * response instead. Both paths go through updateUi, which rebuilds showList and passes the bottom
 * and top menus to the view, each only when it is non-empty.
 */
package com.ellato.zhoushanPublicTrafic.app.service.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.service.ui.ServiceFragment;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataReq;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.velredor.commmon.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ServicePresent extends XPresent<ServiceView> {

    public List<Integer> showList;

    /**
     * 获取底部菜单
     * @param mContext
     * @param req
     */
    public void queryServiceList(Context mContext,ServiceDataReq req)
    {
        Api.format(mContext, Api.getCommonApi().getServiceData(req)).subscribe(new ApiSubcriber<ServiceDataResp>() {
            @Override
            public void onNext(ServiceDataResp resp) {
                // The cache is written before the UI update, so the offline fallback below sees
                // the most recent successful response.
                SharePerfUtils.setServiceMenu(mContext,resp);
                updateUi(resp);
            }

            @Override
            protected void onFail(NetError error) {
                // A toast appears only when connected; when offline with no cached menu, the
                // failure is silent.
                if (!NetworkUtils.isConnected()){
                    ServiceDataResp serviceMenu = SharePerfUtils.getServiceMenu(mContext);
                    if (serviceMenu!=null){
                        updateUi(serviceMenu);
                    }
                }else
                getV().showToast(error.getMessage());
            }
        });
    }

    /**
     * An empty bottom menu leaves showList as it was.
     */
    private void updateUi(ServiceDataResp resp){
        if (resp.getBottomMenu().size()!=0) {
            showList = new ArrayList<>();
            for (int x = 0; x < resp.getBottomMenu().size(); x++) {
                showList.add(x);
            }
            getV().getServiceData(resp);
        }
        if (resp.getTopMenu().size()!=0) {
            getV().getServiceMenuData(resp.getTopMenu());
        }
    }


}
