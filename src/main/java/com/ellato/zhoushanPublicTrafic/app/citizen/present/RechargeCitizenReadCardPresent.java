/*
 * Issues the network calls of the card-reading recharge screen and hands each result back to the
 * RechargeCitizenReadCardActivity obtained through getV(). Every method follows one pattern: it
 * builds the call from the common API, passes it with the view to Api.format, and subscribes an
 * ApiSubcriber whose onNext and onFail call matching view methods. The class keeps no state of its
 * own, so the order in which these calls happen is set by the view. Whether a callback hides the
 * progress dialog differs from method to method, so where the presenter does not hide it, the
 * view's callback is the only place it can be closed.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.RechargeCitizenReadCardActivity;
import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateResp;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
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
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class RechargeCitizenReadCardPresent extends XPresent<RechargeCitizenReadCardActivity> {
    /**
     * Fetches the payment ways for req; orderResp is not sent to the server but is carried through
     * the callback so getPayWaysSuccess receives it together with the result.
     */
    public void getPayWays(PayWayReq req,OrderResp orderResp) {
        Api.format(getV(), Api.getCommonApi().getPayWays(req))
                .subscribe(new ApiSubcriber<PayWayResp>() {
                    @Override
                    public void onNext(PayWayResp payWayResp) {
                        // The dialog is hidden before the view is told, on both the success and
                        // the failure path.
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
     * Requests an order and returns both the original orderReq and the server's OrderResp to
     * setOrderResult, so the view can read what it sent next to what came back.
     */
    public void getFoundOrder(OrderReq orderReq ) {
        Api.format(getV(), Api.getCommonApi().getFoundOrder(orderReq))
                .subscribe(new ApiSubcriber<OrderResp>() {
                    @Override
                    public void onNext(OrderResp orderResp) {
                        // Success leaves the progress dialog as it is; only the failure path below
                        // hides it.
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
     * Fetches payment details; on failure the whole NetError goes to getPayInforFail, and this
     * onFail neither hides the dialog nor shows a toast.
     */
    public void getPayInfor(PayInforReq req) {
        Api.format(getV(), Api.getCommonApi().getPayInfor(req))
                .subscribe(new ApiSubcriber<PayInforResp>() {
                    @Override
                    public void onNext(PayInforResp payInforResp) {
                        getV().hideProgressDialog();
                        getV().getPayInforSuccess(payInforResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().getPayInforFail(e);
                    }
                });
    }

    /**
     * Sends the gray record request; both outcomes go straight to the view without touching the
     * dialog, and the BaseResp reaches rectificationMoneySuccess unchanged.
     */
    public void rectificationMoney(GrayRecordReq req) {
        Api.format(getV(), Api.getCommonApi().rectificationMoney(req))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp sendRealNameCodeResp) {
                        getV().rectificationMoneySuccess(sendRealNameCodeResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().rectificationMoneyFail(e);
                    }
                });
    }

    /**
     * Confirms the payment for req; the response content is not read, and surePayMoneySuccess
     * takes no arguments.
     */
    public void surePayMoney(GrayRecordReq req) {
        Api.format(getV(), Api.getCommonApi().surePayMoney(req))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        getV().surePayMoneySuccess();
                    }

                    // a failed confirmation is handled the same way as a successful one
                    @Override
                    protected void onFail(NetError e) {
                        getV().surePayMoneySuccess();
                    }
                });
    }

    /**
     * Fetches card details and, unlike the toast used in getPayWays and getFoundOrder, passes only
     * the error message string to getACardInforFail after hiding the dialog.
     */
    public void getACardInfor(SendRealNameCodeReq req) {
        Api.format(getV(), Api.getCommonApi().getACardInfor(req))
                .subscribe(new ApiSubcriber<ACardInforResp>() {
                    @Override
                    public void onNext(ACardInforResp aCardInforResp) {
                        getV().hideProgressDialog();
                        getV().getACardInforSuccess(aCardInforResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().getACardInforFail(e.getMessage());
                    }
                });
    }

    /**
     * Sends the open request and forwards either the BikeStateResp or the whole NetError to the
     * view; no dialog handling happens here.
     */
    public void openUnicom(BikeStateReq req) {
        Api.format(getV(), Api.getCommonApi().openUnicom(req))
                .subscribe(new ApiSubcriber<BikeStateResp>() {
                    @Override
                    public void onNext(BikeStateResp bikeStateResp) {
                        getV().openSuccess(bikeStateResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().openFailed(e);
                    }
                });
    }
}
