/*
 * Subscriber base that turns any stream error into a NetError and lets the registered NetProvider
 * handle it first. onFail runs only when no provider is registered or when handleError returns
 * false. Values still go to onNext, which is left to subclasses, and onCompleted does nothing.
 */
package com.ellato.zhoushanPublicTrafic.module.net;

import android.util.Log;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 接口订阅者：错误统一包装成 NetError，交给 NetProvider.handleError，未处理的回调 onFail
 */
public abstract class ApiSubcriber<T> extends Subscriber<T> {

    protected abstract void onFail(NetError error);

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        NetError error;
        // Errors that are already NetError, such as business errors from XApi.getApiTransformer,
        // pass through with their type and result code intact.
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            error = new NetError("网络连接失败，请检查网络", NetError.NoConnectError);
        } else if (e instanceof SocketTimeoutException) {
            error = new NetError("网络连接超时，请稍后重试", NetError.NoConnectError);
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            error = new NetError("数据解析异常", NetError.ParseError);
        } else if (e instanceof HttpException) {
            // The HTTP status is put into the message, so a 500 response shows a message ending in
            // (500).
            error = new NetError("服务器异常(" + ((HttpException) e).code() + ")", NetError.OtherError);
        } else if (e instanceof IOException) {
            error = new NetError("网络异常，请检查网络", NetError.NoConnectError);
        } else {
            // The fallback keeps the original message when there is one, and uses a generic text
            // otherwise.
            error = new NetError(e.getMessage() == null ? "请求失败" : e.getMessage(), NetError.OtherError);
        }
        Log.e("ApiSubcriber", "请求失败: " + error.getMessage(), e);
        NetProvider provider = XApi.getCommonProvider();
        if (provider == null || !provider.handleError(error)) {
            onFail(error);
        }
    }
}
