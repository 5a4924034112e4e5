/*
 * Runs the network calls of the spot card detail screen: querying the card's open state, creating
 * an order, listing pay ways, fetching payment details and confirming the opening. Each method
 * sends one request from the common API through Api.format with the SpotCardDetailActivity and
 * routes onNext and onFail to view callbacks. No fields are kept, so the sequence of steps is
 * driven by the view. Three of the five failure paths hide the progress dialog and show the error
 * message as a toast.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardDetailActivity;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagReq;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class SpotCardDetailPresent extends XPresent<SpotCardDetailActivity> {

    /**
     * Checks the open state; the dialog is closed before the view gets either the response or just
     * the error message.
     */
    public void querySpotCardState(SpotCardOpenFlagReq spotCardOpenFlagReq) {
        Api.format(getV(), Api.getCommonApi().querySpotOpen(spotCardOpenFlagReq))
                .subscribe(new ApiSubcriber<SpotCardOpenFlagResp>() {
                    @Override
                    public void onNext(SpotCardOpenFlagResp baseResp) {
                        getV().hideProgressDialog();
                        getV().querySpotCardStateSuce(baseResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().querySpotCardStateFail(e.getMessage());
                    }
                });
    }

    /**
     * orderResp is only passed back with the pay ways, so getPayWaysSuccess has the order at hand
     * without the view storing it.
     */
    public void getPayWays(PayWayReq req,OrderResp orderResp) {
        Api.format(getV(), Api.getCommonApi().getPayWays(req))
                .subscribe(new ApiSubcriber<PayWayResp>() {
                    @Override
                    public void onNext(PayWayResp payWayResp) {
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
     * Hands back both the original OrderReq and the server's OrderResp; on success the dialog is
     * left open.
     */
    public void getFoundOrder(OrderReq orderReq ) {
        Api.format(getV(), Api.getCommonApi().getFoundOrder(orderReq))
                .subscribe(new ApiSubcriber<OrderResp>() {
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
     * On success the dialog stays up and the view takes over; on failure it is hidden and the
     * message is shown as a toast.
     */
    public void getPayInfor(PayInforReq req) {
        Api.format(getV(), Api.getCommonApi().getPayInfor(req))
                .subscribe(new ApiSubcriber<PayInforResp>() {
                    @Override
                    public void onNext(PayInforResp payInforResp) {
                        getV().getPayInforSuccess(payInforResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }

    /**
     * Confirms the spot opening; the view callback used is sureBikeOpenSuccess, called with no
     * response data.
     */
    public void sureSpotOpen(GrayRecordReq grayRecordReq) {
        Api.format(getV(), Api.getCommonApi().sureSpotOpen(grayRecordReq))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp bikeOpenResp) {
                        getV().sureBikeOpenSuccess();
                    }

                    // a failed confirmation is handled the same way as a successful one
                    @Override
                    protected void onFail(NetError e) {
                        getV().sureBikeOpenSuccess();
                    }
                });
    }
}
