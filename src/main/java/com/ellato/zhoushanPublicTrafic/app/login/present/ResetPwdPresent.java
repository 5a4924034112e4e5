/*
 * Drives the forgotten-password screen for ResetPwdActivity in two calls: request a verification
 * code, then submit the reset with a RegisterUserReq. Each goes through Api.getCommonApi() wrapped
 * by Api.format with the view. Both callbacks close the progress dialog; on success the response
 * goes to the activity, and on failure the NetError message is toasted.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import com.ellato.zhoushanPublicTrafic.app.login.ui.ResetPwdActivity;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class ResetPwdPresent extends XPresent<ResetPwdActivity> {

    /**
     * 获取忘记密码验证码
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
     * 密码重置
     */
    public void userResetPwd(RegisterUserReq req){
        // The reset reuses RegisterUserReq as its request type, and the caller decides which
        // fields to fill.
        Api.format(getV(),Api.getCommonApi().resetPwd(req))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        getV().hideProgressDialog();
                        // The whole BaseResp is passed on, so the activity can read the server's
                        // message itself.
                        getV().userResetPwdSuccess(resp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }
}
