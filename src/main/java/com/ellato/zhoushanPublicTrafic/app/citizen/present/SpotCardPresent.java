/*
 * Loads the year card list for the SpotCardActivity with one querySpotCard call on a new, empty
 * BaseReq.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardActivity;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class SpotCardPresent extends XPresent<SpotCardActivity> {
    public void getSpotCard() {
        Api.format(getV(), Api.getCommonApi().querySpotCard(new BaseReq()))
                .subscribe(new ApiSubcriber<SpotCardResp>() {
                    @Override
                    public void onNext(SpotCardResp spotCardResp) {
                        // Only the year card list is taken from the response; on failure the
                        // NetError goes whole to getListFail.
                        getV().setSpotCardList(spotCardResp.getYear_card_list());
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().getListFail(e);
                    }
                });
    }
}
