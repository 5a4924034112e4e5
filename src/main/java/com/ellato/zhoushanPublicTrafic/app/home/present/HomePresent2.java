/*
 * Issues the home fragment's network requests through Api.format and delivers each result to the
 * HomeFragment view. Menu, home data and user info responses are saved with SharePerfUtils on
 * success. When one of these fails while the device has no connection, the saved copy, if any, is
 * shown instead, so the screen can still fill offline. Ad requests report failures by toast, and
 * the two click-count calls discard their success response.
 */
package com.ellato.zhoushanPublicTrafic.app.home.present;

import android.content.Context;
import android.text.TextUtils;

import com.ellato.zhoushanPublicTrafic.app.home.ui.HomeFragment;
import com.ellato.zhoushanPublicTrafic.bean.AdReq;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.bean.AdSuspendedReq;
import com.ellato.zhoushanPublicTrafic.bean.FunResp;
import com.ellato.zhoushanPublicTrafic.bean.HomeDataResp;
import com.ellato.zhoushanPublicTrafic.bean.TestReq;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseReq;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.velredor.commmon.android.util.NetworkUtils;

public class HomePresent2 extends XPresent<HomeFragment> {
    /**
     * Context given at construction, used both for Api.format and as the store for the
     * SharePerfUtils caches.
     */
    private Context context;

    public HomePresent2(Context context) {
        this.context = context;
    }

    public void getHomeFunction() {
        Api.format(context, Api.getCommonApi().getHomeFunction(new BaseReq())).subscribe(new ApiSubcriber<FunResp>() {
            @Override
            public void onNext(FunResp resp) {
                // Caches before showing, so a later offline failure can replay this response.
                SharePerfUtils.setHomeMenu(context, resp);
                getV().getHomeFunctionSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                // The cached copy is used only when offline; a failure while connected shows the
                // error message and leaves the view unchanged. If nothing was cached, nothing is
                // shown.
                if (!NetworkUtils.isConnected()) {
                    FunResp menuBean = SharePerfUtils.getHomeMenu(context);
                    if (menuBean != null) {
                        getV().getHomeFunctionSuccess(menuBean);
                    }
                } else {
                    getV().showToast(e.getMessage());
                }
            }
        });
    }

    public void test(TestReq req) {
        Api.format(context, Api.getCommonApi().test(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {
                getV().showToast(resp.msg);
            }

            @Override
            protected void onFail(NetError e) {
                // Shows a fixed message instead of the error's own text.
                getV().showToast("TH46接口请求失败");
            }
        });

    }

    public void getHomeData() {
        Api.format(context, Api.getCommonApi().getHomeData(new BaseReq())).subscribe(new ApiSubcriber<HomeDataResp>() {
            @Override
            public void onNext(HomeDataResp resp) {
                // Uses the same cache-then-show order as the menu request; the failure path below
                // reads this entry back.
                SharePerfUtils.setHomeInfor(context, resp);
                getV().getHomeDataSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                if (!NetworkUtils.isConnected()) {
                    HomeDataResp homeInfor = SharePerfUtils.getHomeInfor(context);
                    if (homeInfor != null) {
                        getV().getHomeDataSuccess(homeInfor);
                    }
                } else {
                    getV().showToast(e.getMessage());
                }
            }
        });
    }

    public void get3PartyAd() {
        // The ad query is built with the fixed argument "06".
        Api.format(context, Api.getCommonApi().query3Ad(new AdReq("06"))).subscribe(new ApiSubcriber<AdResp>() {
            @Override
            public void onNext(AdResp resp) {
                getV().get3PartyAdSuccess(resp);
            }

            @Override
            protected void onFail(NetError e) {
                // The toast plus get3PartyFails lets the fragment handle the failure itself; no
                // cache is kept for ads.
                getV().showToast(e.getMessage());
                getV().get3PartyFails();
            }
        });
    }

    public void setAdClick(String id, String type) {
        // Built with an empty string, then given the object type and id of the clicked ad.
        AdReq req = new AdReq("");
        req.setObj_type(type);
        req.setId(id);
        Api.format(context, Api.getCommonApi().setAdClickCount(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {

            }

            @Override
            protected void onFail(NetError e) {
                getV().showToast(e.getMessage());
            }
        });

    }

    public void setSuspendedClick(String pizId, String choseState) {
        AdSuspendedReq req = new AdSuspendedReq();
        req.setPub_id(pizId);
        // A null choseState leaves the request's chose_state unset rather than setting it to null.
        if (choseState != null) {
            req.setChose_state(choseState);
        }
        Api.format(context, Api.getCommonApi().setSuspendedAdClickCount(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {

            }

            @Override
            protected void onFail(NetError e) {

                getV().showToast(e.getMessage());
            }
        });
    }

    public void userInfo() {
        Api.format(context, Api.getCommonApi().queryUserInfo(new BaseReq())).subscribe(new ApiSubcriber<UserInfoResp>() {
            @Override
            public void onNext(UserInfoResp resp) {
                // Cached so showUserInfo can be replayed when the request fails offline.
                SharePerfUtils.setUserInforBean(context, resp);
                getV().showUserInfo(resp);
            }

            @Override
            protected void onFail(NetError e) {
                if (!NetworkUtils.isConnected()) {
                    UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
                    if (userInforBean != null) {
                        getV().showUserInfo(userInforBean);
                    }
                } else {
                    // A connected failure with result code 999988 toasts the message and then asks
                    // the view to reLogin; any other code only toasts.
                    if (TextUtils.equals("999988", e.getResult_code())) {
                        getV().showToast(e.getMessage());
                        getV().reLogin();
                    } else {
                        getV().showToast(e.getMessage());
                    }
                }
            }
        });
    }

}
