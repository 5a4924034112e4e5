/*
 * Static slot through which the host app registers its WondersParamsImp callback;
 * BelvaLin.startBusiness reads it and returns without doing anything while it is unset, passing a
 * WondersSignImp only for the sign request and null for the channel and result calls.
 */
package com.belvalin.android.sdk;

import com.belvalin.android.sdk.entity.WondersExternParams;
import com.belvalin.android.sdk.entity.WondersOutParams;

/**
 * 宿主应用提供给万达医保 SDK 的扩展参数（渠道号、社保卡签名）
 */
public class WondersImp {
    /**
     * Null until setWondersExternParamsImp is called; being static it is shared by every caller,
     * so a later set replaces the earlier callback.
     */
    private static WondersParamsImp sParamsImp;

    /**
     * SDK 向宿主要参数。outParams.type：0 渠道号，1/2 社保卡加密数据（宿主取到后经 signImp 交回），
     * 3 上报签发结果（outParams.zjEsscSDKResult）
     */
    public interface WondersParamsImp {
        WondersExternParams getExternParams(WondersOutParams outParams, WondersSignImp signImp);
    }

    /**
     * 宿主异步取到签名后交回 SDK
     */
    public interface WondersSignImp {
        void getSignParams(WondersExternParams params);
    }

    public static void setWondersExternParamsImp(WondersParamsImp paramsImp) {
        sParamsImp = paramsImp;
    }

    public static WondersParamsImp getWondersExternParamsImp() {
        return sParamsImp;
    }
}
