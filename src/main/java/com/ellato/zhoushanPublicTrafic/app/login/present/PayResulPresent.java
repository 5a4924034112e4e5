/*
 * Presenter for PayResultActivity that asks the server for an order's payment state by its id.
 * Both outcomes only hide the view's progress dialog; neither the state response nor the error is
 * passed on to the view.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import com.ellato.zhoushanPublicTrafic.app.login.ui.PayResultActivity;
import com.ellato.zhoushanPublicTrafic.bean.PayStateReq;
import com.ellato.zhoushanPublicTrafic.bean.PayStateResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class PayResulPresent extends XPresent<PayResultActivity> {


    /**
     * Each call wraps the order id in a new PayStateReq.
     */
    public void getPayState(String orderId){
        Api.format(getV(),Api.getCommonApi().getPayState(new PayStateReq(orderId))).subscribe(new ApiSubcriber<PayStateResp>() {
            @Override
            public void onNext(PayStateResp payStateResp) {
                getV().hideProgressDialog();
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
            }
        });
    }
}
