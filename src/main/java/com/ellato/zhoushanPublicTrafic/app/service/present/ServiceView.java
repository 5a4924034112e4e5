/*
 * Contract through which a presenter hands a screen the full service response, just the top-menu
 * list, or a toast message.
 */
package com.ellato.zhoushanPublicTrafic.app.service.present;

import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;

import java.util.List;

/**
 * 显示服务菜单的界面（服务页 ServiceFragment、更多菜单 MoreMenuActivity），供 ServicePresent 回调
 */
public interface ServiceView {

    void getServiceData(ServiceDataResp serviceDataResp);

    /**
     * Takes ServiceDataResp.TopMenuBean, a separate class from HomeDataResp.TopMenuBean, so the
     * two lists are not interchangeable.
     */
    void getServiceMenuData(List<ServiceDataResp.TopMenuBean> topMenu);

    void showToast(String msg);
}
