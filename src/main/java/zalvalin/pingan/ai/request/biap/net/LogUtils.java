/*
 * Static logging wrappers that write to Logcat only while the public isDebug flag is true. The
 * flag starts true, so callers must clear it to silence logs.
 */
package zalvalin.pingan.ai.request.biap.net;

import android.util.Log;

/**
 * 电子社保卡 SDK 日志
 */
public class LogUtils {
    private static final String TAG = "ESSC";
    public static boolean isDebug = true;

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
