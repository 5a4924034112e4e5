/*
 * Serves SetPwdActivity for setting either the login password or the payment password, and also
 * requests verification codes. All three calls go through Api.getCommonApi() wrapped by Api.format
 * with the view, close the progress dialog in both callbacks, and toast the NetError message on
 * failure. The two password calls differ in how success ends. The login-password path shows the
 * server message and finishes the activity here, while the payment-password path hands the
 * response to resetPwdSuccess.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import com.ellato.zhoushanPublicTrafic.app.login.ui.SetPwdActivity;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class SetPwdPresent extends XPresent<SetPwdActivity> {

    /**
     * 获取验证码
     */
    public void sendCode(SendCodeReq req) {
        Api.format(getV(),Api.getCommonApi().sendCode(req))
                .subscribe(new ApiSubcriber<SendCodeResp>() {
                    @Override
                    public void onNext(SendCodeResp resp) {
                        getV().hideProgressDialog();
                        getV().sendCodeSuccess(resp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 设置登录密码
     */
    public void modifyPwd(RegisterUserReq req){
        Api.format(getV(),Api.getCommonApi().modifyPwd(req))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        getV().hideProgressDialog();
                        // The server's msg is toasted before finish() closes the screen. The
                        // activity itself receives no success callback on this path.
                        getV().showToast(resp.msg);
                        getV().finish();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 设置支付密码
     */
    public void modifyPayPwd(RegisterUserReq req){
        // This uses the same request type and callback shape as modifyPwd, but calls a different
        // endpoint and does not finish the activity.
        Api.format(getV(),Api.getCommonApi().modifyPayPwd(req))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        getV().hideProgressDialog();
                        // resetPwdSuccess gets the raw BaseResp, so the activity decides what
                        // follows a payment-password change.
                        getV().resetPwdSuccess(resp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }
}
