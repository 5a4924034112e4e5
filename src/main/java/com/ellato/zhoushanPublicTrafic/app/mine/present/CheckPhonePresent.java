/*
 * Drives the phone-check flow: requesting a verification code, checking an entered code, and
 * switching the no-secret-payment flag, each as one server call whose outcome goes back to
 * CheckPhoneActivity. The three calls share no state; each builds or receives its own request and
 * reports through its own success callback, with failures shown as toasts.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.present;

import com.ellato.zhoushanPublicTrafic.app.mine.ui.CheckPhoneActivity;
import com.ellato.zhoushanPublicTrafic.bean.CheckCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.OpenNoSecretReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class CheckPhonePresent extends XPresent<CheckPhoneActivity> {

    public void sendCode(SendCodeReq loginReq) {
        Api.format(getV(), Api.getCommonApi().sendCode(loginReq)).subscribe(new ApiSubcriber<SendCodeResp>() {
            @Override
            public void onNext(SendCodeResp resp) {
                // Both outcomes close the progress dialog first, so the activity's callbacks run
                // with it already hidden.
                getV().hideProgressDialog();
                getV().sendCodeSuccess(resp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());
            }
        });
    }

    public void checkCode(CheckCodeReq loginReq) {
        // Same shape as sendCode, but the server answers with a plain BaseResp rather than a typed
        // body.
        Api.format(getV(), Api.getCommonApi().checkCode(loginReq)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {
                getV().hideProgressDialog();
                getV().checkCodeSuccess(resp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());
            }
        });
    }

    public void noSecretPay(String  noSecretFlag) {
        // The request is built here from the flag string alone, and no other field is set before
        // sending.
        OpenNoSecretReq loginReq = new OpenNoSecretReq();
        loginReq.setNo_secret_flag(noSecretFlag);
        Api.format(getV(), Api.getCommonApi().openNoSecret(loginReq))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        // Success calls success() without the response, and neither branch touches
                        // the progress dialog.
                        getV().success();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                    }
                });
    }

}
