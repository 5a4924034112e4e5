/*
 * Loads the data of the spot card main screen: the open state, the banner and the spot card list.
 * Each method sends one request through Api.format and reports to the SpotCardMainActivity, and
 * every failure hides the progress dialog and shows the error as a toast. getSpotCard and
 * getSpotList send the same querySpotCard request with a new, empty BaseReq and differ only in
 * which view setter receives the SpotCardResp.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardMainActivity;
import com.ellato.zhoushanPublicTrafic.bean.BannerReq;
import com.ellato.zhoushanPublicTrafic.bean.BannerResp;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagReq;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagResp;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class SpotCardMainPresent extends XPresent<SpotCardMainActivity>{
    /**
     * On success only the dialog is hidden; the SpotCardOpenFlagResp is not forwarded to the view.
     */
    public void querySpotCardState(SpotCardOpenFlagReq spotCardOpenFlagReq) {
        Api.format(getV(), Api.getCommonApi().querySpotOpen(spotCardOpenFlagReq))
                .subscribe(new ApiSubcriber<SpotCardOpenFlagResp>() {
                    @Override
                    public void onNext(SpotCardOpenFlagResp baseResp) {
                        getV().hideProgressDialog();

                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }

    public void getBannerInfo(BannerReq bannerReq) {
        // Api.format is called here without the view, unlike the other methods of this class, yet
        // both callbacks still reach the view through getV().
        Api.format(Api.getCommonApi().getBanner(bannerReq)).subscribe(new ApiSubcriber<BannerResp>() {
            @Override
            public void onNext(BannerResp baseResp) {
                getV().hideProgressDialog();
                getV().getBannerSuccess(baseResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }
    /**
     * Sends a fresh BaseReq with no fields set and passes the whole response to setSpotCardList.
     */
    public void getSpotCard() {
        Api.format(getV(), Api.getCommonApi().querySpotCard(new BaseReq()))
                .subscribe(new ApiSubcriber<SpotCardResp>() {
                    @Override
                    public void onNext(SpotCardResp spotCardResp) {
                        getV().hideProgressDialog();
                        getV().setSpotCardList(spotCardResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }

    /**
     * Sends the same request as getSpotCard; the result goes to setSpotList instead.
     */
    public void getSpotList() {
        Api.format(getV(), Api.getCommonApi().querySpotCard(new BaseReq()))
                .subscribe(new ApiSubcriber<SpotCardResp>() {
                    @Override
                    public void onNext(SpotCardResp spotCardResp) {
                        getV().hideProgressDialog();
                        getV().setSpotList(spotCardResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }
}
