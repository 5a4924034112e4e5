/*
 * Presenter for CitizenChargeActivity that issues the charge-flow requests through the common API
 * and hands each result back to the view. Each method builds one call, wraps it with Api.format
 * together with the view, and subscribes an ApiSubcriber. Its onNext forwards the parsed response
 * and its onFail reports the error. The order response reaches the view through setOrderResult.
 * getPayWays accepts an OrderResp only to pass it along beside the payment ways.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenChargeActivity;
import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.CertToCardsResp;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class CitizenChargePresent extends XPresent<CitizenChargeActivity> {

    /**
     * Fetches the cards tied to a certificate; on failure the error text is toasted before the
     * view's failure callback runs.
     */
    public void getCertToCards(SendRealNameCodeReq req) {
        Api.format(getV(), Api.getCommonApi().getCertToCards(req)).subscribe(new ApiSubcriber<CertToCardsResp>() {
            @Override
            public void onNext(CertToCardsResp certToCardsResp) {
                getV().getCertToCardsSuccess(certToCardsResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().showToast(e.getMessage());
                getV().getCertToCardsFail();
            }
        });
    }

    /**
     * On failure this calls getCertToCardsFail, the same view callback as getCertToCards, so the
     * view handles both lookups' failures alike.
     */
    public void getACardInfor(SendRealNameCodeReq req) {
        Api.format(getV(), Api.getCommonApi().getACardInfor(req)).subscribe(new ApiSubcriber<ACardInforResp>() {
            @Override
            public void onNext(ACardInforResp aCardInforResp) {
                getV().getACardInforSuccess(aCardInforResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().showToast(e.getMessage());
                getV().getCertToCardsFail();
            }
        });
    }

    /**
     * orderResp is not sent to the server; the subscriber captures it and hands it to
     * getPayWaysSuccess unchanged, beside the payment ways.
     */
    public void getPayWays(PayWayReq req, OrderResp orderResp) {
        Api.format(getV(), Api.getCommonApi().getPayWays(req)).subscribe(new ApiSubcriber<PayWayResp>() {
            @Override
            public void onNext(PayWayResp payWayResp) {
                // Both outcomes hide the progress dialog before reporting.
                getV().hideProgressDialog();
                getV().getPayWaysSuccess(payWayResp,orderResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }

    /**
     * Only the failure path hides the progress dialog here; on success setOrderResult receives the
     * original request beside the response.
     */
    public void getFoundOrder(OrderReq orderReq) {
        Api.format(getV(), Api.getCommonApi().getFoundOrder(orderReq)).subscribe(new ApiSubcriber<OrderResp>() {
            @Override
            public void onNext(OrderResp orderResp) {
                getV().setOrderResult(orderReq,orderResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }

    /**
     * Hides the progress dialog on either outcome, then forwards the payment details or toasts the
     * error.
     */
    public void getPayInfor(PayInforReq req) {
        Api.format(getV(), Api.getCommonApi().getPayInfor(req)).subscribe(new ApiSubcriber<PayInforResp>() {
            @Override
            public void onNext(PayInforResp payInforResp) {
                getV().hideProgressDialog();
                getV().getPayInforSuccess(payInforResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }
}
