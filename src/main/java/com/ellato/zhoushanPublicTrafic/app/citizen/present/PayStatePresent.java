/*
 * Presenter for PayStateActivity that loads the details of one order. getPayDetails builds a
 * PayStateReq from the order number, the same request type PayDindingPresent uses. On either
 * outcome it hides the progress dialog, then delivers the PayDetailsResp or shows the error as a
 * toast.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.PayStateActivity;
import com.ellato.zhoushanPublicTrafic.bean.PayDetailsResp;
import com.ellato.zhoushanPublicTrafic.bean.PayStateReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class PayStatePresent extends XPresent<PayStateActivity>{
    public void getPayDetails(String orderNo){
        Api.format(getV(),Api.getCommonApi().getPayDetails(new PayStateReq(orderNo))).subscribe(new ApiSubcriber<PayDetailsResp>() {
            @Override
            public void onNext(PayDetailsResp resp) {
                getV().hideProgressDialog();
                getV().getPayDetailSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }
}
