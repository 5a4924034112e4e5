/*
 * Looks up a spot card by certificate number for the SpotCardNoActivity, hiding the progress
 * dialog before passing either the response to getCardByCertNoSuce or the error message to a
 * toast.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardNoActivity;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagReq;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class SpotCardNoPresent extends XPresent<SpotCardNoActivity> {
    /**
     * The request object is sent exactly as given; this presenter fills in none of its fields.
     */
    public void getCardByCertNo(SpotCardOpenFlagReq spotCardOpenFlagReq) {
        Api.format(getV(), Api.getCommonApi().getCardByCertNo(spotCardOpenFlagReq))
                .subscribe(new ApiSubcriber<SpotCardOpenFlagResp>() {
                    @Override
                    public void onNext(SpotCardOpenFlagResp spotCardOpenFlagResp) {
                        getV().hideProgressDialog();
                        getV().getCardByCertNoSuce(spotCardOpenFlagResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }
}
