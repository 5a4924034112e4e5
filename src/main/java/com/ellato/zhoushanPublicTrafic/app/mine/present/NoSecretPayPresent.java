package com.ellato.zhoushanPublicTrafic.app.mine.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.mine.ui.NoSecretPayActivity;
import com.ellato.zhoushanPublicTrafic.bean.OpenNoSecretReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class NoSecretPayPresent extends XPresent<NoSecretPayActivity> {

    /**
     * Context handed to Api.format for the request, supplied through the constructor rather than
     * read from getV().
     */
    private Context context;

    public NoSecretPayPresent(Context context) {
        this.context = context;
    }


    /**
     * The flag string goes into the request body unchanged, and its value is not checked here.
     */
    public void noSecretPay(String  noSecretFlag) {
        OpenNoSecretReq loginReq = new OpenNoSecretReq();
        loginReq.setNo_secret_flag(noSecretFlag);
        Api.format(context, Api.getCommonApi().openNoSecret(loginReq))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        // The response body is not inspected, so reaching onNext alone triggers
                        // success().
                        getV().success();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        getV().showToast(error.getMessage());
                    }
                });
    }

}
