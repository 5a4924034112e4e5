/*
 * Presenter for OpenUnicomActivity with two independent requests, queryOpenEnable and openUnicom.
 * Both take a BikeStateReq and return a BikeStateResp to the view. Neither touches a progress
 * dialog, and failures pass the whole NetError on, not just its message.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.OpenUnicomActivity;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class OpenUnicomPresent extends XPresent<OpenUnicomActivity>{
    public void queryOpenEnable(BikeStateReq req){
        Api.format(getV(),Api.getCommonApi().queryOpenEnable(req)).subscribe(new ApiSubcriber<BikeStateResp>() {
            @Override
            public void onNext(BikeStateResp resp) {
                getV().queryOpenEnableSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().queryOpenEnableFail(e);
            }
        });
    }

    public void openUnicom(BikeStateReq req){
        Api.format(getV(),Api.getCommonApi().openUnicom(req)).subscribe(new ApiSubcriber<BikeStateResp>() {
            @Override
            public void onNext(BikeStateResp resp) {
                getV().openSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                // A failed openUnicom is reported through queryMacFail, not a method named for
                // this call, so changing queryMacFail in the view also changes this path.
                getV().queryMacFail(e);
            }
        });
    }
}
