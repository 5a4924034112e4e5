/*
 * Singleton that requests an electronic social security card signature from the backend for a
 * given flag and starts EsscSDK with it. The request goes through
 * Api.getCommonApi().getSocialCardSign, wrapped by Api.format, and the reply arrives in an
 * ApiSubcriber. An empty signature and a network failure both end without starting the SDK and
 * show a toast only when showToast is true.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.text.TextUtils;

import com.ellato.zhoushanPublicTrafic.bean.SmkMenuReq;
import com.ellato.zhoushanPublicTrafic.bean.SocialCardSignResp;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

import hc.mhis.paic.com.essclibrary.EsscSDK;

/**
 * 电子社保卡：向后台取签名后拉起电子社保卡SDK
 */
public class SocialCardUtils {

    private static final SocialCardUtils INSTANCE = new SocialCardUtils();

    public static SocialCardUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param flag      签名类型(0 签发/首页入口，其余由H5传入)
     * @param showToast 失败时是否提示
     */
    public void startSocialCard(final Context context, String flag, final boolean showToast) {
        Api.format(context, Api.getCommonApi().getSocialCardSign(new SmkMenuReq(flag)))
                .subscribe(new ApiSubcriber<SocialCardSignResp>() {
                    @Override
                    public void onNext(SocialCardSignResp resp) {
                        // TextUtils.isEmpty treats null and "" alike, so either one stops here.
                        if (TextUtils.isEmpty(resp.getEss_sign())) {
                            if (showToast) ToastUtils.showToast(context, "获取电子社保卡签名失败");
                            return;
                        }
                        EsscSDK.getInstance().startSdk(context, resp.getEss_sign(), null);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        if (showToast) ToastUtils.showToast(context, error.getMessage());
                    }
                });
    }
}
