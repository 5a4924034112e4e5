/*
 * Pair of hooks that XApi wraps in a single interceptor: onBeforeRequest may replace the request,
 * and onAfterRequest may replace the response.
 */
package com.ellato.zhoushanPublicTrafic.module.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求前后的统一处理（如加请求头、看响应）
 */
public interface RequestHandler {

    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain);
}
