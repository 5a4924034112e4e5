/*
 * Builds and caches Retrofit CommonApi proxies for two hosts, and wraps calls for use by screens.
 * getCommonApi and getNongXinApi each create their proxy through XApi on first use and reuse it
 * afterwards. The format overloads chain XApi's transformer and scheduler onto a call's
 * Observable, and one of them also binds the Observable to an activity lifecycle. getDownloadCall
 * streams a file and reports its start and failure to a DownloadListener on the main thread.
 */
package com.ellato.zhoushanPublicTrafic.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ellato.zhoushanPublicTrafic.module.net.DownloadListener;
import com.ellato.zhoushanPublicTrafic.module.net.IModel;
import com.ellato.zhoushanPublicTrafic.module.net.XApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;

public class Api {
    private static CommonApi commonApi;
    private static CommonApi nongXinApi;
    public static final String REQUEST_SUCCESS = "0";
    public static final String REQUEST_RELOGIN = "100020";
    // 后台地址：系统属性 zs.api.url 可指向本机的替身后台
    public static final String BASE_URL = System.getProperty("zs.api.url", "https://api.transit-card.example:12020/interf/frontEnd/");

    public static CommonApi getCommonApi() {
        // Checked twice so that only the first caller to get through the lock builds the proxy,
        // and later callers skip the lock.
        if (commonApi == null) {
            synchronized (Api.class) {
                if (commonApi == null) {
                    commonApi = XApi.getInstance().getRetrofit(BASE_URL, true).create(CommonApi.class);
                }
            }
        }
        return commonApi;
    }

    public static CommonApi getNongXinApi() {
        if (nongXinApi == null) {
            synchronized (Api.class) {
                if (nongXinApi == null) {
                    // Builds the same interface against a second host and keeps it in its own
                    // field, so both proxies can exist side by side.
                    nongXinApi = XApi.getInstance().getRetrofit("https://pay.bank-gateway.example/", true).create(CommonApi.class);
                }
            }
        }
        return nongXinApi;
    }

    public static <T extends IModel> Observable<T> format(Context context, Observable<T> observable) {
        // The context must be an RxAppCompatActivity, or the cast throws ClassCastException. The
        // lifecycle binding is applied last, so it wraps the stream after it has been transformed
        // and scheduled.
        return observable.compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).compose(((RxAppCompatActivity) context).bindToLifecycle());
    }

    public static <T extends IModel> Observable<T> format(Observable<T> observable) {
        return observable.compose(XApi.getApiTransformer()).compose(XApi.getScheduler());
    }

    public static void getDownloadCall(final Context mContext, final boolean isInstall, String url, final String dir, final String fileName, final DownloadListener listener) {
        // For example, with cache directory /cache and dir apk, dirName is /cache/apk/download.
        final String dirName = mContext.getCacheDir() + "/" + dir + "/download";
        // Each download builds a new Retrofit whose callbacks run on a single-thread executor
        // rather than the main thread. That lets saveFile do its disk work directly inside
        // onResponse.
        CommonApi mCommonApi = new Retrofit.Builder().baseUrl(BASE_URL).callbackExecutor(Executors.newSingleThreadExecutor()).build().create(CommonApi.class);
        Call<ResponseBody> downloadFile = mCommonApi.downloadFile(url);
        downloadFile.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail("文件下载失败");
                        }
                    });
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
                // onStart is only posted to the main thread, so it may run after saveFile has
                // already begun on the executor thread.
                XApi.getInstance().saveFile(isInstall, response.body(), dirName, fileName, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail("网络错误");
                    }
                });
            }
        });
    }
}
