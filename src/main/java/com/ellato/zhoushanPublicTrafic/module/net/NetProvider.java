/*
 * Configuration hooks that XApi reads when it builds its OkHttpClient, plus an error hook that
 * ApiSubcriber calls before onFail.
 */
package com.ellato.zhoushanPublicTrafic.module.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 网络配置：由应用注册给 XApi
 */
public interface NetProvider {

    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    CookieJar configCookie();

    RequestHandler configHandler();

    /**
     * Returning zero or less makes XApi use its own 10-second default.
     */
    long configConnectTimeoutMills();

    long configReadTimeoutMills();

    boolean configLogEnable();

    /** 统一处理错误，返回 true 表示已处理，不再回调 onFail */
    boolean handleError(NetError error);
}
