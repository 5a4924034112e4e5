/*
 * Runs the pay screen's three network calls: order details, available pay ways and pay
 * information. Each wraps its request with Api.format bound to the activity, then on success hides
 * the progress dialog and passes the response to the matching activity callback. On failure all
 * three hide the dialog the same way and show the error message as a toast. None of these methods
 * shows the dialog itself.
 */
package com.ellato.zhoushanPublicTrafic.app.apppay;

import com.ellato.zhoushanPublicTrafic.bean.PayDetailsResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayStateReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class ThirdAppPayPresent extends XPresent<ThirdAppPayActivity> {

    /**
     * The bare order id is wrapped in a PayStateReq before being sent.
     */
    public void getPayDetails(String order_id) {

        Api.format(getV(), Api.getCommonApi().getPayDetails(new PayStateReq(order_id))).subscribe(new ApiSubcriber<PayDetailsResp>() {
            @Override
            public void onNext(PayDetailsResp resp) {
                // The dialog is hidden before the callback, so the activity can open a new dialog
                // in its handler without it being closed immediately.
                getV().hideProgressDialog();
                getV().getPayDetailSuccess(resp);
            }

            @Override
            protected void onFail(NetError error) {
                // Failures stop here after the toast; the activity gets no callback, so any state
                // waiting for the details is left unchanged.
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());
            }
        });
    }
    /**
     * Takes a caller-built request, unlike getPayDetails, so the activity decides which fields are
     * sent.
     */
    public void getPayWays(PayWayReq req) {

        Api.format(getV(), Api.getCommonApi().getPayWays(req)).subscribe(new ApiSubcriber<PayWayResp>() {
            @Override
            public void onNext(PayWayResp resp) {
                getV().hideProgressDialog();
                getV().getPayWaysSuccess(resp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());
            }
        });
    }

    /**
     * Same pattern as the other two calls, with the result going to getPayInforSuccess.
     */
    public void getPayInfor(PayInforReq req) {

        Api.format(getV(), Api.getCommonApi().getPayInfor(req)).subscribe(new ApiSubcriber<PayInforResp>() {
            @Override
            public void onNext(PayInforResp resp) {
                getV().hideProgressDialog();
                getV().getPayInforSuccess(resp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());
            }
        });
    }

}
