/*
 * Presenter for LoginActivity that handles password login, a phone status lookup, fingerprint
 * login and the user-info query made with a login result. Login requests carry the device's
 * Android id from Config as term_id. Every call except queryUserInfo goes through Api.format with
 * the view and hides the progress dialog before reporting. queryUserInfo uses the overload without
 * the view and reports straight to queryUserInfoSuccess or queryUserInfoFails.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;
import com.ellato.zhoushanPublicTrafic.bean.JudgeFaceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SetFingerReq;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.util.Config;

public class LoginPresent extends XPresent<LoginActivity> {

    /**
     * passwordRegisteredFlag is sent as reset_login_flag, together with the mobile number, the
     * password and the device id.
     */
    public void login(Context context,String phone,String password,String passwordRegisteredFlag){
        RegisterUserReq registerUserReq = new RegisterUserReq();
        registerUserReq.setMobile(phone);
        registerUserReq.setPwd(password);
        registerUserReq.setReset_login_flag(passwordRegisteredFlag);
        registerUserReq.setTerm_id(Config.getAndroidId(context));
        Api.format(getV(),Api.getCommonApi().userLogin(registerUserReq)).subscribe(new ApiSubcriber<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                getV().hideProgressDialog();
                getV().loginSuccess(userBean);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                // A failure with result code "100028" is routed to loginFail for the view to
                // handle, and any other code only shows the error message as a toast. Comparing
                // from the constant side means a null result code simply falls through to the
                // toast.
                if ("100028".equals(error.getResult_code())){
                    getV().loginFail();
                }else {
                    getV().showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Sends only the mobile number; the reply arrives as a JudgeFaceDataResp and is passed to
     * checkPhoneStatusSuccess.
     */
    public void checkPhoneStatus(final String phone){
        RegisterUserReq registerUserReq = new RegisterUserReq();
        registerUserReq.setMobile(phone);
        Api.format(getV(),Api.getCommonApi().judgePhone(registerUserReq)).subscribe(new ApiSubcriber<JudgeFaceDataResp>() {
            @Override
            public void onNext(JudgeFaceDataResp sendCodeResp) {
                getV().hideProgressDialog();
                getV().checkPhoneStatusSuccess(sendCodeResp);

            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());

            }
        });
    }

    public void fingerLogin(Context context,String phone){
        SetFingerReq setFingerReq = new SetFingerReq();
        setFingerReq.setLogin_name(phone);
        // The phone number is sent both as the login name and as the fingerprint value, with
        // check_type fixed to "0".
        setFingerReq.setFingerprint(phone);
        setFingerReq.setCheck_type("0");
        setFingerReq.setTerm_id(Config.getAndroidId(context));
        Api.format(getV(),Api.getCommonApi().fingerLogin(setFingerReq)).subscribe(new ApiSubcriber<UserBean>() {
            @Override
            public void onNext(UserBean userBean) {
                getV().hideProgressDialog();
                getV().fingerLoginSuccess(userBean);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());

            }
        });
    }

    public void queryUserInfo(UserBean loginBean){
        // The UserBean from the login is sent as the request and is also handed back beside the
        // fetched info, so the success callback receives both.
        Api.format(Api.getCommonApi().queryUserInfo(loginBean)).subscribe(new ApiSubcriber<UserInfoResp>() {
            @Override
            public void onNext(UserInfoResp userInfoResp) {
                getV().queryUserInfoSuccess(loginBean,userInfoResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().queryUserInfoFails(error);
            }
        });
    }
}
