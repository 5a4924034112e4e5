/*
 * Drives the SMS-code quick-login screen: each method sends one request through
 * Api.getCommonApi(), wraps it with Api.format, and routes the outcome back to the bound
 * QuickLoginActivity through an ApiSubcriber. For the code, login and register-login calls,
 * success closes the progress dialog and hands the response to the activity, while failure closes
 * it and toasts the NetError message. queryUserInfo takes a UserBean, such as the one a login
 * returns, and reports both outcomes without touching the dialog.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import com.ellato.zhoushanPublicTrafic.app.login.ui.QuickLoginActivity;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.SendCodeResp;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class QuickLoginPresent extends XPresent<QuickLoginActivity> {

    /**
     * 获取验证码
     */
    public void sendCode(SendCodeReq req) {
        // The view goes to Api.format along with the request. The subscriber then gets the parsed
        // SendCodeResp in onNext, or a NetError in onFail.
        Api.format(getV(),Api.getCommonApi().sendCode(req))
                .subscribe(new ApiSubcriber<SendCodeResp>() {
                    @Override
                    public void onNext(SendCodeResp resp) {
                        getV().hideProgressDialog();
                        getV().sendCodeSuccess(resp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // This class never opens the progress dialog. Closing it in both callbacks
                        // dismisses it however the request ends.
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 快速登录
     */
    public void quickLogin(RegisterUserReq req){
        Api.format(getV(),Api.getCommonApi().quickLogin(req))
                .subscribe(new ApiSubcriber<UserBean>() {
                    @Override
                    public void onNext(UserBean bean) {
                        getV().hideProgressDialog();
                        getV().quickLoginSuccess(bean);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }
    /**
     * 快速注册登录
     */
    public void quickRegisterLogin(RegisterUserReq req){
        // This follows the same success path as quickLogin, since both end in quickLoginSuccess.
        // The activity cannot tell from the callback which of the two requests produced the
        // UserBean.
        Api.format(getV(),Api.getCommonApi().quickRegisterLogin(req))
                .subscribe(new ApiSubcriber<UserBean>() {
                    @Override
                    public void onNext(UserBean bean) {
                        getV().hideProgressDialog();
                        getV().quickLoginSuccess(bean);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }
    /**
     * 查询用户信息
     * @param loginBean 登录信息
     */
    public void queryUserInfo(UserBean loginBean) {
        // Unlike the other three methods, the view is not passed to Api.format here, and neither
        // callback hides the progress dialog.
        Api.format(Api.getCommonApi().queryUserInfo(loginBean)).subscribe(new ApiSubcriber<UserInfoResp> () {
            @Override
            public void onNext(UserInfoResp resp) {
                // loginBean is captured from the call and returned with resp, so the view gets the
                // login data and the fetched user info together.
                getV().queryUserInfoSuccess(loginBean,resp);
            }
            @Override
            protected void onFail(NetError e) {
                getV().queryUserInfoFails(e);
            }
        });
    }

}
