/*
 * Lazily builds one shared OkHttpClient with a 15 s connect timeout and 30 s read and write
 * timeouts. getClient calls the synchronized init every time, so the first caller creates the
 * client and later calls reuse it.
 */
package zalvalin.pingan.ai.request.biap.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * SDK 共用的 OkHttpClient
 */
public class OkHttpUtils {
    private static OkHttpClient sClient;

    public static synchronized void init() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    public static OkHttpClient getClient() {
        init();
        return sClient;
    }
}
