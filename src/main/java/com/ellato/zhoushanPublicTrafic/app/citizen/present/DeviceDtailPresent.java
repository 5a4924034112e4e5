/*
 * Presenter for DeviceDtailActivity that sends an EqiuCardReq to the getEqiuCard endpoint and
 * passes the resulting WriteResp to the view.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.DeviceDtailActivity;
import com.ellato.zhoushanPublicTrafic.bean.EqiuCardReq;
import com.ellato.zhoushanPublicTrafic.bean.WriteResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class DeviceDtailPresent extends XPresent<DeviceDtailActivity> {

    /**
     * The progress dialog is hidden on both outcomes, before the view gets the WriteResp or the
     * error toast appears.
     */
    public void bindEqiu(EqiuCardReq req) {
        Api.format(getV(), Api.getCommonApi().getEqiuCard(req)).subscribe(new ApiSubcriber<WriteResp>() {
            @Override
            public void onNext(WriteResp writeResp) {
                getV().hideProgressDialog();
                getV().bindEqiuSuccess(writeResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }
}
