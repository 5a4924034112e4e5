/*
 * Presenter behind ReadNfcActivity for a set of independent server calls: gray-record and MAC
 * queries, open-state checks, money rectification and three confirmation requests. Each method
 * fires one request through Api.format(getV(), ...) and forwards the result to a view method. The
 * exception is queryCardBind, which reports to a QueryCardBindCallBack supplied by the caller. No
 * method here hides a progress dialog. Failures of four requests share queryGrayRecordFail, so the
 * view cannot tell from that hook alone which call failed.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.ReadNfcActivity;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateResp;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class ReadNfcPresent extends XPresent<ReadNfcActivity>{

    public void queryGrayRecord(GrayRecordReq req){
        Api.format(getV(),Api.getCommonApi().queryGrayRecord(req)).subscribe(new ApiSubcriber<GrayRecordResp>() {
            @Override
            public void onNext(GrayRecordResp resp) {
                getV().queryGrayRecordSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().queryGrayRecordFail(e);
            }
        });
    }

    /**
     * req is final so it can be handed back with the response; queryGrayRecordMacSuccess gets
     * both, while failure falls into the shared queryGrayRecordFail.
     */
    public void queryGrayRecordMac(final GrayRecordReq req){
        Api.format(getV(),Api.getCommonApi().queryGrayRecordMac(req)).subscribe(new ApiSubcriber<GrayRecordResp>() {
            @Override
            public void onNext(GrayRecordResp resp) {
                getV().queryGrayRecordMacSuccess(req,resp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().queryGrayRecordFail(e);
            }
        });
    }

    /**
     * Success and failure have their own view methods here, receiving the whole BaseResp or
     * NetError.
     */
    public void rectificationMoney( GrayRecordReq req){
        Api.format(getV(),Api.getCommonApi().rectificationMoney(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {
                getV().rectificationMoneySuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().rectificationMoneyFail(e);
            }
        });
    }

    /**
     * The request goes to the getSpotOpenState endpoint. The BikeStateResp goes to
     * geSpotOpenStateSuccess, and failure shares queryGrayRecordFail.
     */
    public void getSpotGrayRecord(BikeStateReq req){
        Api.format(getV(),Api.getCommonApi().getSpotOpenState(req)).subscribe(new ApiSubcriber<BikeStateResp>() {
            @Override
            public void onNext(BikeStateResp resp) {
                getV().geSpotOpenStateSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().queryGrayRecordFail(e);
            }
        });
    }

    /**
     * Same shape as getSpotGrayRecord but against getBikeOpenState; its failure also lands in
     * queryGrayRecordFail.
     */
    public void getBikeOpenState(BikeStateReq req){
        Api.format(getV(),Api.getCommonApi().getBikeOpenState(req)).subscribe(new ApiSubcriber<BikeStateResp>() {
            @Override
            public void onNext(BikeStateResp resp) {
                getV().getBikeOpenStateSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().queryGrayRecordFail(e);
            }
        });
    }

    /**
     * Failure goes to queryMacFail instead of the shared gray-record hook, the only request in
     * this presenter to do so.
     */
    public void getMac(BikeStateReq req){
        Api.format(getV(),Api.getCommonApi().getMAC(req)).subscribe(new ApiSubcriber<BikeStateResp>() {
            @Override
            public void onNext(BikeStateResp resp) {
                getV().geMacSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().queryMacFail(e);
            }
        });
    }

    /**
     * The BaseResp is ignored: success and failure both call the view's sureSpotOpen, so the view
     * proceeds regardless of the server result.
     */
    public void sureSpotOpen(GrayRecordReq req){
        Api.format(getV(),Api.getCommonApi().sureSpotOpen(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                getV().sureSpotOpen();
            }

            @Override
            protected void onFail(NetError e) {
                getV().sureSpotOpen();
            }
        });
    }

    /**
     * Follows the same pattern, with sureBikeOpenSuccess called on both outcomes.
     */
    public void sureBikeOpen(GrayRecordReq req){
        Api.format(getV(),Api.getCommonApi().sureBikeOpen(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                getV().sureBikeOpenSuccess();
            }

            @Override
            protected void onFail(NetError e) {
                getV().sureBikeOpenSuccess();
            }
        });
    }

    /**
     * surePayMoneySuccess runs whether the request succeeds or fails, so it cannot be taken as
     * proof that the server accepted the payment.
     */
    public void surePayMoney(GrayRecordReq req){
        Api.format(getV(),Api.getCommonApi().surePayMoney(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                getV().surePayMoneySuccess();
            }

            @Override
            protected void onFail(NetError e) {
                getV().surePayMoneySuccess();
            }
        });
    }

    /**
     * Results bypass getV(), though the view is still passed to Api.format. cardBindCallBack must
     * be non-null, or either branch throws a NullPointerException. Failure passes only the error
     * message.
     */
    public void queryCardBind( GrayRecordReq req, final QueryCardBindCallBack cardBindCallBack){
        Api.format(getV(),Api.getCommonApi().queryCardBind(req)).subscribe(new ApiSubcriber<GrayRecordResp>() {
            @Override
            public void onNext(GrayRecordResp resp) {
                cardBindCallBack.queryCardBindSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                cardBindCallBack.queryCardBindFail(e.getMessage());
            }
        });
    }
}
