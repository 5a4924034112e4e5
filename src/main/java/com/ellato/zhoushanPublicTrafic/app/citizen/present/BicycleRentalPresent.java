/*
 * Drives the network calls of the bike-rental flow for an activity that also implements
 * BicycleRentalView. Each method sends one request through Api.format, bound to the view, and
 * forwards the response or the error message to a matching view callback. The order and payment
 * requests carry context across calls: getFoundOrder hands its request back with the new order,
 * and getPayWays passes the order it was given through to the pay-way result. This lets the view
 * chain order creation, pay-way selection and payment information.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.bean.BikeInforResp;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

/**
 * The bound lets the presenter call XActivity methods such as hideProgressDialog and showToast and
 * the rental callbacks on the same object.
 */
public class BicycleRentalPresent<V extends XActivity & BicycleRentalView> extends XPresent<V> {
    public void queryBikeInfor(BikeStateReq sendRealNameCode) {
        Api.format(getV(), Api.getCommonApi().queryBikeInfor(sendRealNameCode))
                .subscribe(new ApiSubcriber<BikeInforResp>() {
                    @Override
                    public void onNext(BikeInforResp bikeInforResp) {
                        getV().queryBikeInforSuccess(bikeInforResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().queryBikeInforFail(error.getMessage());
                    }
                });
    }

    /**
     * orderResp is not sent to the server. It is final so the subscriber can hand it to
     * getPayWaysSuccess together with the pay ways.
     */
    public void getPayWays(PayWayReq payWayReq, final OrderResp orderResp) {
        Api.format(getV(), Api.getCommonApi().getPayWays(payWayReq))
                .subscribe(new ApiSubcriber<PayWayResp>() {
                    @Override
                    public void onNext(PayWayResp payWayResp) {
                        // The dialog is closed here before the success callback. queryBikeInfor
                        // and getPayInfor instead leave it to the view on success.
                        getV().hideProgressDialog();
                        getV().getPayWaysSuccess(payWayResp, orderResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

    /**
     * Both outcomes call sureBikeOpenSuccess, so the view continues the same way whether or not
     * the server accepted the confirmation, and the error is not passed on.
     */
    public void sureBikeOpen(GrayRecordReq grayRecordReq) {
        Api.format(getV(), Api.getCommonApi().sureBikeOpen(grayRecordReq))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp payWayResp) {
                        getV().sureBikeOpenSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().sureBikeOpenSuccess();
                    }
                });
    }

    /**
     * The request is final so it can be returned alongside the response, letting the view pair the
     * created order with the parameters that produced it.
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
                        // Success leaves the progress dialog to the view; only the failure path
                        // hides it here.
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
