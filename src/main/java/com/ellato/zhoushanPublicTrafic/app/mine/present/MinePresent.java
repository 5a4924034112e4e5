/*
 * Loads the user's profile for NewMineFragment, caching each successful reply in shared
 * preferences and falling back to that cache when the device is offline.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.mine.ui.NewMineFragment;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseReq;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.velredor.commmon.android.util.NetworkUtils;

public class MinePresent extends XPresent<NewMineFragment> {

    /**
     * Supplied once at construction and used both for the request and for reading and writing the
     * cached profile.
     */
    private Context context;

    public MinePresent(Context context) {
        this.context = context;
    }

    public void userInfo() {
        BaseReq loginReq = new BaseReq();
        Api.format(context, Api.getCommonApi().queryUserInfo(loginReq)).subscribe(new ApiSubcriber<UserInfoResp>() {
            @Override
            public void onNext(UserInfoResp resp) {
                // Saving before display means the offline path below shows the most recent
                // successful reply.
                SharePerfUtils.setUserInforBean(context, resp);
                getV().showUserInfo(resp);
            }

            @Override
            protected void onFail(NetError error) {
                // When offline, the cached profile is shown if one exists, otherwise nothing is
                // shown; when connected, the failure message is toasted instead.
                if (!NetworkUtils.isConnected()) {
                    UserInfoResp userBean = SharePerfUtils.getUserInforBean(context);
                    if (userBean != null) {
                        getV().showUserInfo(userBean);
                    }
                } else {
                    getV().showToast(error.getMessage());
                }
            }
        });
    }

}
