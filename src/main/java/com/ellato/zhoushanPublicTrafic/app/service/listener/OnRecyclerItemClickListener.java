/*
 * Callback contract for reporting a tapped bottom-menu entry to whoever registered for it.
 */
package com.ellato.zhoushanPublicTrafic.app.service.listener;

import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;

public interface OnRecyclerItemClickListener {

    void onItemButtomClick(ServiceDataResp.BottomMenuBean.MenuListBean menuListBean);
}
