/*
 * Singleton that posts a face-comparison request as JSON with OkHttp and returns the raw response
 * text. setConfig must supply the endpoint before checkPhoto. execute is synchronous and blocks
 * the calling thread until the response or a timeout.
 */
package zalvalin.pingan.ai.request.biap;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import zalvalin.pingan.ai.request.biap.net.LogUtils;
import zalvalin.pingan.ai.request.biap.net.OkHttpUtils;

/**
 * 人脸比对请求：把人脸请求参数和取到的照片以 JSON POST 到 setConfig 设置的地址，
 * 返回服务端应答原文（由调用方解析为 CheckPhotoReultBean），失败时返回 null。
 * 需在子线程调用。
 */
public class Biap {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Biap INSTANCE = new Biap();
    private String mUrl;

    private Biap() {
    }

    public static Biap getInstance() {
        return INSTANCE;
    }

    public void setConfig(String url) {
        mUrl = url;
    }

    public String getConfig() {
        return mUrl;
    }

    public String checkPhoto(HashMap<String, String> faceReq, String imageBase64, String imageDigest) {
        if (TextUtils.isEmpty(mUrl)) {
            LogUtils.e("biap", "未设置服务地址");
            return null;
        }
        JSONObject body = new JSONObject();
        if (faceReq != null) {
            // faceReq keys are copied first, so a caller key named photo, format or imageDigest is
            // overwritten by the fixed fields below.
            body.putAll(faceReq);
        }
        body.put("photo", imageBase64);
        body.put("format", "JPEG");
        body.put("imageDigest", imageDigest);
        Request request = new Request.Builder().url(mUrl)
                .post(RequestBody.create(JSON, body.toJSONString())).build();
        // try-with-resources closes the response on every path, including the early null return.
        try (Response response = OkHttpUtils.getClient().newCall(request).execute()) {
            // A non-2xx status or a missing body returns null, the same as an exception, so the
            // return value does not tell the causes apart; only the log does.
            if (!response.isSuccessful() || response.body() == null) {
                LogUtils.e("biap", "请求失败:" + response.code());
                return null;
            }
            // string() reads the whole body into memory, and it can be read only once.
            return response.body().string();
        } catch (Exception e) {
            LogUtils.e("biap", e.toString());
            return null;
        }
    }
}
