/*
 * Handles the server side of the Bluetooth card and lock workflow for BluetoothConnectActivity.
 * This covers fetching open state and MAC data, querying and correcting gray records, confirming
 * spot and bike opens, confirming payment and binding a card. Each method issues one request
 * through Api.format and reports back through activity callbacks. Four different requests (spot
 * state, gray record, gray record MAC, bike state) share queryGrayRecordFail, so that handler
 * cannot tell which call failed. queryCardBind alone reports to a caller-supplied
 * QueryCardBindCallBack instead of the activity.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BluetoothConnectActivity;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateResp;
import com.ellato.zhoushanPublicTrafic.bean.EqiuCardReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordResp;
import com.ellato.zhoushanPublicTrafic.bean.WriteResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class BluetoothConnectPresent extends XPresent<BluetoothConnectActivity> {

    /**
     * Api.format receives the passed context rather than the attached view, yet both outcomes
     * still go to getV(), so a view must be attached when the response arrives.
     */
    public void bindInbindEqiu(Context context, EqiuCardReq eqiuCardReq) {
        Api.format(context, Api.getCommonApi().getEqiuCard(eqiuCardReq))
                .subscribe(new ApiSubcriber<WriteResp>() {
                    @Override
                    public void onNext(WriteResp writeResp) {
                        getV().bindInbindEqiuSuccess(writeResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Failure hides the dialog and shows the message; success leaves the
                        // dialog to bindInbindEqiuSuccess.
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }

    /**
     * Sends a spot open-state request. Success goes to geSpotOpenStateSuccess, and failure goes to
     * the shared queryGrayRecordFail.
     */
    public void getSpotGrayRecord(BikeStateReq bikeStateReq) {
        Api.format(getV(), Api.getCommonApi().getSpotOpenState(bikeStateReq))
                .subscribe(new ApiSubcriber<BikeStateResp>() {
                    @Override
                    public void onNext(BikeStateResp bikeStateResp) {
                        getV().geSpotOpenStateSuccess(bikeStateResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().queryGrayRecordFail(error);
                    }
                });
    }

    /**
     * Success and failure both call sureSpotOpen, so the activity continues the same way and
     * receives no error.
     */
    public void sureSpotOpen(GrayRecordReq grayRecordReq) {
        Api.format(getV(), Api.getCommonApi().sureSpotOpen(grayRecordReq))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        getV().sureSpotOpen();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().sureSpotOpen();
                    }
                });
    }

    /**
     * Passes the full NetError, not just its message, so the activity can inspect the failure.
     */
    public void queryGrayRecord(GrayRecordReq grayRecordReq) {
        Api.format(getV(), Api.getCommonApi().queryGrayRecord(grayRecordReq))
                .subscribe(new ApiSubcriber<GrayRecordResp>() {
                    @Override
                    public void onNext(GrayRecordResp grayRecordResp) {
                        getV().queryGrayRecordSuccess(grayRecordResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().queryGrayRecordFail(error);
                    }
                });
    }

    /**
     * The request is final so it can be handed back with the MAC gray-record result, giving the
     * activity the fields it sent alongside the reply.
     */
    public void queryGrayRecordMac(final GrayRecordReq grayRecordReq) {
        Api.format(getV(), Api.getCommonApi().queryGrayRecordMac(grayRecordReq))
                .subscribe(new ApiSubcriber<GrayRecordResp>() {
                    @Override
                    public void onNext(GrayRecordResp grayRecordResp) {
                        getV().queryGrayRecordMacSuccess(grayRecordReq, grayRecordResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().queryGrayRecordFail(error);
                    }
                });
    }

    /**
     * Unlike the gray-record and state queries, a MAC failure goes to its own queryMacFail
     * handler.
     */
    public void getMac(BikeStateReq bikeStateReq) {
        Api.format(getV(), Api.getCommonApi().getMAC(bikeStateReq))
                .subscribe(new ApiSubcriber<BikeStateResp>() {
                    @Override
                    public void onNext(BikeStateResp baseResp) {
                        getV().geMacSuccess(baseResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().queryMacFail(error);
                    }
                });
    }

    /**
     * Success and failure go to separate handlers that receive the full BaseResp or NetError.
     */
    public void rectificationMoney(GrayRecordReq grayRecordReq) {
        Api.format(getV(), Api.getCommonApi().rectificationMoney(grayRecordReq))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        getV().rectificationMoneySuccess(baseResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().rectificationMoneyFail(error);
                    }
                });
    }

    /**
     * Failure goes to queryGrayRecordFail, the same handler used by the spot-state and gray-record
     * queries.
     */
    public void getBikeOpenState(BikeStateReq bikeStateReq) {
        Api.format(getV(), Api.getCommonApi().getBikeOpenState(bikeStateReq))
                .subscribe(new ApiSubcriber<BikeStateResp>() {
                    @Override
                    public void onNext(BikeStateResp baseResp) {
                        getV().getBikeOpenStateSuccess(baseResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().queryGrayRecordFail(error);
                    }
                });
    }

    /**
     * Both outcomes call sureBikeOpenSuccess, matching the bike-rental presenter's method of the
     * same name.
     */
    public void sureBikeOpen(GrayRecordReq grayRecordReq) {
        Api.format(getV(), Api.getCommonApi().sureBikeOpen(grayRecordReq))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        getV().sureBikeOpenSuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().sureBikeOpenSuccess();
                    }
                });
    }

    /**
     * Both outcomes call surePayMoneySuccess, so an error from the payment confirmation is not
     * passed to the activity.
     */
    public void surePayMoney(GrayRecordReq grayRecordReq) {
        Api.format(getV(), Api.getCommonApi().surePayMoney(grayRecordReq))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        getV().surePayMoneySuccess();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().surePayMoneySuccess();
                    }
                });
    }

    /**
     * Results go to cardBindCallBack instead of the activity, and no progress dialog is touched. A
     * failure delivers only the error message string.
     */
    public void queryCardBind(GrayRecordReq grayRecordReq, final QueryCardBindCallBack cardBindCallBack) {
        Api.format(getV(), Api.getCommonApi().queryCardBind(grayRecordReq))
                .subscribe(new ApiSubcriber<GrayRecordResp>() {
                    @Override
                    public void onNext(GrayRecordResp grayRecordResp) {
                        cardBindCallBack.queryCardBindSuccess(grayRecordResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        cardBindCallBack.queryCardBindFail(error.getMessage());
                    }
                });
    }
}
