/*
 * Central network entry point. A lazily created singleton caches one Retrofit per baseUrl and Rx
 * flag, each built on an OkHttpClient configured from the statically registered NetProvider. Every
 * client adds an interceptor that puts login_name and ses_id into JSON bodies when a user is
 * stored. Static transformers turn non-success result codes into NetError and move work to the io
 * scheduler with delivery on the main thread. saveFile streams a download to disk and reports
 * through a main-thread Handler. registerProvider should run before the first getRetrofit call for
 * a key, because cached Retrofits keep the client they were built with.
 */
package com.ellato.zhoushanPublicTrafic.module.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.event.OfflineEvent;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.net.Api;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Retrofit + OkHttp 的入口：按 baseUrl 缓存 Retrofit，OkHttp 按注册的 NetProvider 配置
 */
public class XApi {
    /**
     * Fallback timeouts of 10 seconds each, used when no provider is registered or the provider
     * returns zero or less.
     */
    private static final long CONNECT_TIMEOUT_MILLS = 10 * 1000L;
    private static final long READ_TIMEOUT_MILLS = 10 * 1000L;

    /**
     * A single Gson shared by the custom request-body converter and the response converter.
     */
    private static final Gson GSON = new Gson();
    /**
     * Static so that ApiSubcriber can reach it without the instance. It is read only when a client
     * is built, so changing it later does not affect Retrofits that are already cached.
     */
    private static NetProvider sProvider;
    /**
     * volatile for the double-checked locking in getInstance, so other threads never see a partly
     * built instance.
     */
    private static volatile XApi instance;
    /**
     * Guarded by the synchronized getRetrofit and keyed by baseUrl plus the Rx flag.
     */
    private final Map<String, Retrofit> retrofitMap = new HashMap<>();
    /**
     * Bound to the main Looper, so download callbacks run on the UI thread whatever thread
     * saveFile runs on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private XApi() {
    }

    public static XApi getInstance() {
        if (instance == null) {
            synchronized (XApi.class) {
                if (instance == null) {
                    instance = new XApi();
                }
            }
        }
        return instance;
    }

    public static void registerProvider(NetProvider provider) {
        sProvider = provider;
    }

    public static NetProvider getCommonProvider() {
        return sProvider;
    }

    public synchronized Retrofit getRetrofit(String baseUrl, boolean useRx) {
        // The key is the URL concatenated with the boolean, so baseUrl "a/" with true gives
        // "a/true". The same URL with and without Rx therefore yields two separate Retrofits.
        String key = baseUrl + useRx;
        Retrofit retrofit = retrofitMap.get(key);
        if (retrofit == null) {
            // The anonymous factory is added first and returns a converter for every type.
            // Retrofit therefore uses it for all request bodies, and GsonConverterFactory only for
            // responses.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient(sProvider))
                    .addConverterFactory(new Converter.Factory() {
                        // 请求体按实际类型序列化：参数声明为 BaseReq 时也带上子类的字段
                        @Override
                        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
                            return new Converter<Object, RequestBody>() {
                                @Override
                                public RequestBody convert(Object value) {
                                    // The body is labelled as JSON, which is what withSession
                                    // looks for when deciding whether to add session keys.
                                    return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), GSON.toJson(value));
                                }
                            };
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create(GSON));
            // Without the Rx flag only Retrofit's default call adapters apply, so Observable
            // return types are not supported on that instance.
            if (useRx) {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }
            retrofit = builder.build();
            retrofitMap.put(key, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient getClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Provider values are used only when they are positive; a provider that returns 0 leaves
        // the 10-second default.
        long connect = provider != null && provider.configConnectTimeoutMills() > 0 ? provider.configConnectTimeoutMills() : CONNECT_TIMEOUT_MILLS;
        long read = provider != null && provider.configReadTimeoutMills() > 0 ? provider.configReadTimeoutMills() : READ_TIMEOUT_MILLS;
        builder.connectTimeout(connect, TimeUnit.MILLISECONDS).readTimeout(read, TimeUnit.MILLISECONDS);
        // The session interceptor is added first, so every later interceptor, including the
        // provider's, sees a body that already has login_name and ses_id.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(withSession(chain.request()));
            }
        });
        // Without a provider, the client has only the timeouts and the session interceptor.
        if (provider == null) {
            return builder.build();
        }
        CookieJar cookieJar = provider.configCookie();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        // The provider may change anything on the builder here.
        provider.configHttps(builder);
        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The handler can swap the outgoing request and then the incoming response,
                    // both within this one interceptor.
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    return handler.onAfterRequest(chain.proceed(request), chain);
                }
            });
        }
        // Provider interceptors run after the handler and before the logging one, in array order.
        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // Logging is added last, so it sees the request as changed by all earlier interceptors,
        // and the response before they post-process it.
        if (provider.configLogEnable()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    Log.d("XApi", request.method() + " " + request.url() + " -> " + response.code());
                    return response;
                }
            });
        }
        return builder.build();
    }

    /**
     * 已登录时，给没有带会话的 JSON 请求体补上 login_name 和 ses_id
     */
    private static Request withSession(Request request) throws IOException {
        RequestBody body = request.body();
        // With no application instance or no stored user, no session keys are added.
        UserBean user = App.getInstance() == null ? null : SharePerfUtils.getUserBean(App.getInstance());
        // Only bodies with a json subtype are touched, such as those from the request converter;
        // form, multipart and bodyless requests pass through unchanged.
        if (user == null || body == null || body.contentType() == null || !"json".equals(body.contentType().subtype())) {
            return request;
        }
        Buffer buffer = new Buffer();
        // Copying the body into a buffer gives its text without sending it.
        body.writeTo(buffer);
        try {
            JSONObject json = new JSONObject(buffer.readUtf8());
            // Existing keys win: a body that already has login_name or ses_id keeps its value. For
            // example, {"a":1} goes out with a, login_name and ses_id.
            if (!json.has("login_name")) {
                json.put("login_name", user.getLogin_name());
            }
            if (!json.has("ses_id")) {
                json.put("ses_id", user.getSes_id());
            }
            // The request is rebuilt with the original method and content type, so only the body
            // text changes.
            return request.newBuilder().method(request.method(), RequestBody.create(body.contentType(), json.toString())).build();
        } catch (JSONException e) {
            return request;
        }
    }

    /**
     * 结果码不为 "0" 的转成 NetError；被挤下线时发 OfflineEvent
     */
    public static <T extends IModel> Observable.Transformer<T, T> getApiTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T model) {
                        // A null or empty model becomes a NoDataError, so subscribers see it in
                        // onError rather than onNext.
                        if (model == null || model.isNull()) {
                            return Observable.error(new NetError("暂无数据", NetError.NoDataError));
                        }
                        String code = model.getResultCode();
                        // The constant is the receiver of equals, so a null code is not a success
                        // and falls through to the error branch.
                        if (Api.REQUEST_SUCCESS.equals(code)) {
                            return Observable.just(model);
                        }
                        // A relogin code still ends in an error; the event is posted in addition
                        // to the error.
                        if (Api.REQUEST_RELOGIN.equals(code)) {
                            EventBus.getDefault().post(new OfflineEvent());
                        }
                        String msg = model.getErrorMsg();
                        // Passing the String code selects the business-error constructor, so
                        // ApiSubcriber and the provider can read the code.
                        return Observable.error(new NetError(msg == null ? "请求失败" : msg, code));
                    }
                });
            }
        };
    }

    /** io 线程请求，主线程回调 */
    public static <T> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn runs the subscription and the request on io, and observeOn delivers
                // values and errors on the main thread, so ApiSubcriber callbacks run on the UI
                // thread.
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 把下载的内容写到 dirName/fileName（安装包加 .apk），进度、结果在主线程回调
     */
    public void saveFile(final boolean isInstall, ResponseBody body, String dirName, String fileName, final DownloadListener listener) {
        // Blocks the calling thread while streaming; only the listener callbacks are moved to the
        // main thread.
        File dir = new File(dirName);
        // mkdirs is tried only when the directory is missing; if it fails, the method stops after
        // posting onFail.
        if (!dir.exists() && !dir.mkdirs()) {
            postFail(listener, "创建文件夹失败");
            return;
        }
        // Install downloads get .apk appended unless it is already there: "app" becomes "app.apk",
        // while "app.apk" stays as it is.
        final File file = new File(dir, isInstall && !fileName.endsWith(".apk") ? fileName + ".apk" : fileName);
        InputStream is = null;
        OutputStream os = null;
        try {
            // OkHttp reports -1 when the length is unknown; in that case progress stays 0 for the
            // whole download.
            long total = body.contentLength();
            is = body.byteStream();
            os = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long sum = 0;
            int last = -1;
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                sum += len;
                // Percentage of bytes written so far; for example, 4096 of 16384 bytes gives 25.
                // Multiplying in long before dividing avoids int overflow on large files.
                final int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                // Posting only when the percentage changes gives one callback per distinct value
                // rather than one per 8 KB chunk.
                if (progress != last) {
                    last = progress;
                    // progress is a fresh final local on each iteration, so each posted Runnable
                    // reports the value from its own chunk.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(progress);
                        }
                    });
                }
            }
            os.flush();
            // onFinish is posted only after the whole stream has been written and flushed.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(isInstall, file.getAbsolutePath());
                }
            });
        } catch (IOException e) {
            // Any read or write failure is reported once through postFail.
            postFail(listener, "文件下载失败");
        } finally {
            // Close errors are ignored, and body.close sits outside this inner try, so it runs
            // even if closing a stream throws.
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
            body.close();
        }
    }

    /**
     * Shared failure path, so each onFail reaches the listener on the main thread.
     */
    private void postFail(final DownloadListener listener, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }
}
