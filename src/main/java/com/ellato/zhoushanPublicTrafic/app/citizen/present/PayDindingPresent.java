/*
 * Presenter for PayDindingActivity that fetches the payment state of one order. getPayState wraps
 * the order number in a new PayStateReq. On either outcome it first hides the view's progress
 * dialog, then hands over the PayStateResp or the NetError message text.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.PayDindingActivity;
import com.ellato.zhoushanPublicTrafic.bean.PayStateReq;
import com.ellato.zhoushanPublicTrafic.bean.PayStateResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class PayDindingPresent extends XPresent<PayDindingActivity>{
    public void getPayState(String orderNo){
        Api.format(getV(),Api.getCommonApi().getPayState(new PayStateReq(orderNo))).subscribe(new ApiSubcriber<PayStateResp>() {
            @Override
            public void onNext(PayStateResp payStateResp) {
                getV().hideProgressDialog();
                getV().getPayStateSuccess(payStateResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                // Only the message string reaches getPayStateFail, so the view cannot inspect the
                // NetError itself.
                getV().getPayStateFail(e.getMessage());
            }
        });
    }
}
