/*
 * Runs the requests behind the citizen account recharge screen. These look up the cards tied to an
 * identity, read one card's details, create an order, list pay ways for that order and fetch
 * payment information. Each call goes through Api.format with the attached
 * CitizenAccountChargeActivity and reports to a matching callback. The order flow passes context
 * forward: getFoundOrder returns its request with the new order, and getPayWays returns the order
 * it was given with the pay ways.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenAccountChargeActivity;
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

public class CitizenAccountChargePresent extends XPresent<CitizenAccountChargeActivity> {
   public void getCertToCards(SendRealNameCodeReq certToCardsReq) {
        Api.format(getV(), Api.getCommonApi().getCertToCards(certToCardsReq))
                .subscribe(new ApiSubcriber<CertToCardsResp>() {
                    @Override
                    public void onNext(CertToCardsResp certToCardsResp) {
                        getV().getCertToCardsSuccess(certToCardsResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // The toast comes first, then getCertToCardsFail lets the activity react
                        // to the failed lookup beyond the message.
                        getV().showToast(error.getMessage());
                        getV().getCertToCardsFail();
                    }
                });
    }

    /**
     * Failure reuses getCertToCardsFail, so errors from both card lookups reach the activity
     * through the same handler.
     */
    public void getACardInfor(SendRealNameCodeReq sendRealNameCodeReq) {
        Api.format(getV(), Api.getCommonApi().getACardInfor(sendRealNameCodeReq))
                .subscribe(new ApiSubcriber<ACardInforResp>() {
                    @Override
                    public void onNext(ACardInforResp certToCardsResp) {
                        getV().getACardInforSuccess(certToCardsResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // No hideProgressDialog on either path here, unlike the balance-query
                        // presenter's version of this call.
                        getV().showToast(error.getMessage());
                        getV().getCertToCardsFail();
                    }
                });
    }

    /**
     * orderResp is not sent to the server. It is final so the subscriber can pass it to
     * getPayWaysSuccess with the returned pay ways.
     */
    public void getPayWays(PayWayReq payWayReq, final OrderResp orderResp) {
        Api.format(getV(), Api.getCommonApi().getPayWays(payWayReq))
                .subscribe(new ApiSubcriber<PayWayResp>() {
                    @Override
                    public void onNext(PayWayResp payWayResp) {
                        getV().hideProgressDialog();
                        getV().getPayWaysSuccess(payWayResp,orderResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

    /**
     * The request is final so it can be returned with the new order. Success leaves the progress
     * dialog to setOrderResult, and only failure hides it here.
     */
    public void getFoundOrder(final OrderReq orderReq) {
        Api.format(getV(), Api.getCommonApi().getFoundOrder(orderReq))
                .subscribe(new ApiSubcriber<OrderResp>() {
                    @Override
                    public void onNext(OrderResp orderResp) {
                        getV().setOrderResult(orderReq, orderResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

    public void getPayInfor(PayInforReq payInforReq) {
        Api.format(getV(), Api.getCommonApi().getPayInfor(payInforReq))
                .subscribe(new ApiSubcriber<PayInforResp>() {
                    @Override
                    public void onNext(PayInforResp payInforResp) {
                        // Unlike the bike-rental version, this hides the dialog before passing the
                        // payment information on, so getPayInforSuccess does not need to close it.
                        getV().hideProgressDialog();
                        getV().getPayInforSuccess(payInforResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }


}
