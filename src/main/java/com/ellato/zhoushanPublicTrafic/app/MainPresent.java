/*
 * Sends network requests for the main screen and hands each result to the attached MainActivity
 * through getV(). Each method builds a request, passes the call through Api.format and subscribes
 * with an ApiSubcriber. Its onNext delivers the response and its onFail handles the error, so the
 * view is only reached once a response or error comes back.
 */
package com.ellato.zhoushanPublicTrafic.app;

import android.content.Context;
import android.text.TextUtils;

import com.ellato.zhoushanPublicTrafic.bean.HomeBottomMenuInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.HomeBottomMenuReq;
import com.ellato.zhoushanPublicTrafic.bean.HomeBottomMenuResp;
import com.ellato.zhoushanPublicTrafic.bean.UpdateAppResp;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseReq;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.velredor.commmon.android.util.NetworkUtils;

public class MainPresent extends XPresent<MainActivity> {

    public void updateApp() {
        Api.format(Api.getCommonApi().updateApp(new BaseReq())).subscribe(new ApiSubcriber<UpdateAppResp>() {
            @Override
            public void onNext(UpdateAppResp resp) {
                // Every successful response is passed on, and the activity decides what the dialog
                // shows. A failed check is ignored.
                getV().showUpdateDialog(resp);
            }

            @Override
            protected void onFail(NetError error) {
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void userInfo() {
        Api.format(Api.getCommonApi().queryUserInfo(new BaseReq())).subscribe(new ApiSubcriber<UserInfoResp>() {
            @Override
            public void onNext(UserInfoResp resp) {
                // User info is cached before it is shown, so the offline branch of onFail can fall
                // back to this copy.
                SharePerfUtils.setUserInforBean((Context) getV(), resp);
                getV().showUserInfo(resp);
            }

            @Override
            protected void onFail(NetError error) {
                // Without a connection no error is shown. The cached user info is displayed
                // instead, and nothing happens if none was saved.
                if (!NetworkUtils.isConnected()) {
                    UserInfoResp info = SharePerfUtils.getUserInforBean((Context) getV());
                    if (info != null) {
                        getV().showUserInfo(info);
                    }
                } else {
                    // For result code 999988 the message is shown and the user is sent to log in
                    // again. Any other code only shows the message.
                    if (TextUtils.equals("999988", error.getResult_code())) {
                        getV().showToast(error.getMessage());
                        getV().reLogin();
                    } else {
                        getV().showToast(error.getMessage());
                    }
                }
            }
        });
    }

    public void getHomeBottomMenu(String type) {
        HomeBottomMenuReq reqBody = new HomeBottomMenuReq();
        reqBody.setPos_type(type);
        Api.format(Api.getCommonApi().getHomeBottomMenu(reqBody)).subscribe(new ApiSubcriber<HomeBottomMenuResp>() {
            @Override
            public void onNext(HomeBottomMenuResp resp) {
                getV().setHomeBottomMenu(resp);
            }

            @Override
            protected void onFail(NetError error) {
                // On failure null is passed, so the activity handles a missing menu through the
                // same method as a loaded one.
                getV().setHomeBottomMenu(null);
            }
        });
    }

    public void getMenuUrl(String id) {
        HomeBottomMenuReq reqBody = new HomeBottomMenuReq();
        reqBody.setId(id);
        Api.format(Api.getCommonApi().getMenuUrl(reqBody)).subscribe(new ApiSubcriber<HomeBottomMenuInfoResp>() {
            @Override
            public void onNext(HomeBottomMenuInfoResp resp) {
                getV().jumpMenuUrl(resp);
            }

            @Override
            protected void onFail(NetError error) {
                // A failed lookup only shows the error message, and no jump happens.
                getV().showToast(error.getMessage());
            }
        });
    }


}
