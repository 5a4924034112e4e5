/*
 * Handles the two network steps of sign-up for RegisterActivity: requesting a verification code
 * and submitting the registration. Both send through Api.getCommonApi(), wrapped by Api.format
 * with the view. Whether the call succeeds or fails, they close the progress dialog, then either
 * pass the response to the activity or toast the NetError message.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import com.ellato.zhoushanPublicTrafic.app.login.ui.RegisterActivity;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class RegisterPresent extends XPresent<RegisterActivity> {

    /**
     * 获取注册验证码
     */
    public void sendCode(SendCodeReq req) {
        // This is the same sendCode endpoint the other login presenters use. No field is set here,
        // so the kind of code requested depends only on the contents of req.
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
     * 注册
     */
    public void userRegister(RegisterUserReq req){
        Api.format(getV(),Api.getCommonApi().registerUser(req))
                .subscribe(new ApiSubcriber<UserBean>() {
                    @Override
                    public void onNext(UserBean bean) {
                        getV().hideProgressDialog();
                        // The UserBean from registerUser goes straight to the activity, and the
                        // presenter keeps no copy.
                        getV().userRegisterSuccess(bean);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }
}
