/*
 * Presenter for ModifyPhoneActivity: sendCode requests a verification code and modifyPhone submits
 * a CheckCodeReq to the phone-change endpoint. Both hide the progress dialog on either outcome,
 * pass a successful response to the view, and show any error message as a toast.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import com.ellato.zhoushanPublicTrafic.app.login.ui.ModifyPhoneActivity;
import com.ellato.zhoushanPublicTrafic.bean.CheckCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class GetCodePresent extends XPresent<ModifyPhoneActivity> {


    public void sendCode(SendCodeReq sendCodeReq){
        Api.format(getV(),Api.getCommonApi().sendCode(sendCodeReq)).subscribe(new ApiSubcriber<SendCodeResp>() {
            @Override
            public void onNext(SendCodeResp sendCodeResp) {
                getV().hideProgressDialog();
                getV().sendCodeSuccess(sendCodeResp);

            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());
            }
        });
    }

    /**
     * Success is reported through checkCodeSuccess, and the view receives the bare BaseResp.
     */
    public void modifyPhone(CheckCodeReq modifyPhoneReq){
        Api.format(getV(),Api.getCommonApi().modifyPhone(modifyPhoneReq)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                getV().hideProgressDialog();
                getV().checkCodeSuccess(baseResp);

            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());
            }
        });
    }
}
