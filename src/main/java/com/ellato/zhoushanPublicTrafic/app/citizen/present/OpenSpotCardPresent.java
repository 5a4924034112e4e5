/*
 * Presenter behind OpenSpotCardActivity: each public method sends one request through
 * Api.getCommonApi(), wraps it with Api.format, subscribes an ApiSubcriber and routes the outcome
 * back to the view from getV(). Every method except sureSpotOpen hides the view's progress dialog
 * in both branches and shows the NetError message as a toast on failure. No state is kept between
 * calls. Values the view needs alongside a response, such as the original OrderReq or an earlier
 * OrderResp, are captured as final parameters and handed back in the success callback.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.OpenSpotCardActivity;
import com.ellato.zhoushanPublicTrafic.bean.BannerReq;
import com.ellato.zhoushanPublicTrafic.bean.BannerResp;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.OcrRecognizeResp;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagReq;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class OpenSpotCardPresent extends XPresent<OpenSpotCardActivity> {

    /**
     * Success hands the BannerResp unchanged to getBannerSuccess. Failure only hides the dialog
     * and shows the error text, so the view gets no separate failure callback.
     */
    public void getBannerInfo(BannerReq bannerReq){
        // banner loading is not bound to the view's lifecycle
        Api.format(Api.getCommonApi().getBanner(bannerReq)).subscribe(new ApiSubcriber<BannerResp>() {
            @Override
            public void onNext(BannerResp bannerResp) {
                getV().hideProgressDialog();
                getV().getBannerSuccess(bannerResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }

    /**
     * The SpotCardResp is not inspected here; it goes as is to querySpotCardStateSuce, and any
     * decision about the card's state is left to the view.
     */
    public void querySpotCardState(SpotCardOpenFlagReq req){
        Api.format(getV(),Api.getCommonApi().querySpot(req)).subscribe(new ApiSubcriber<SpotCardResp>() {
            @Override
            public void onNext(SpotCardResp spotCardResp) {
                getV().hideProgressDialog();
                getV().querySpotCardStateSuce(spotCardResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }

    /**
     * Unlike the other failure branches, this one calls queryInfoFail after the toast, so the view
     * hears of the failure through a method and not only through the message.
     */
    public void queryInfo(SpotCardOpenFlagReq req){
        Api.format(getV(),Api.getCommonApi().queryInfo(req)).subscribe(new ApiSubcriber<OcrRecognizeResp>() {
            @Override
            public void onNext(OcrRecognizeResp recognizeResp) {
                getV().hideProgressDialog();
                getV().queryInfoSuccess(recognizeResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
                getV().queryInfoFail();
            }
        });
    }

    /**
     * orderReq is final so the anonymous subscriber can capture it. setOrderResult receives the
     * request together with the OrderResp, so the view can pair the returned order with what it
     * asked for.
     */
    public void getFoundOrder(final OrderReq orderReq) {
        Api.format(getV(),Api.getCommonApi().getFoundOrder(orderReq)).subscribe(new ApiSubcriber<OrderResp>() {
            @Override
            public void onNext(OrderResp orderResp) {
                getV().hideProgressDialog();
                getV().setOrderResult(orderReq, orderResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }

    /**
     * orderResp is not sent to the server; it is held by the subscriber and passed back unchanged
     * to getPayWaysSuccess, together with the PayWayResp.
     */
    public void getPayWays(PayWayReq req, final OrderResp orderResp){
        Api.format(getV(),Api.getCommonApi().getPayWays(req)).subscribe(new ApiSubcriber<PayWayResp>() {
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
     * Forwards the PayInforResp to getPayInforSuccess without reading it.
     */
    public void getPayInfor(PayInforReq req){
        Api.format(getV(),Api.getCommonApi().getPayInfor(req)).subscribe(new ApiSubcriber<PayInforResp>() {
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

    /**
     * onNext and onFail both call sureBikeOpenSuccess, so the view continues whatever the server
     * answers. No progress dialog is hidden, and no error is shown in this method.
     */
    public void sureSpotOpen(GrayRecordReq req){
        Api.format(getV(),Api.getCommonApi().sureSpotOpen(req)).subscribe(new ApiSubcriber<BaseResp>() {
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
}
