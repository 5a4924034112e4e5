/*
 * Thin logging wrapper in which each method forwards msg to android.util.Log at its own level
 * under the shared TAG, and only while flag is true, so a false flag silences every call.
 */
package cn.lanriza.keyboard.util;

import android.util.Log;

public class L {
    private static String TAG = "----union----";

    private static boolean flag = true;

    public static void e(String msg) {
        if (flag) {
            Log.e(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (flag) {
            Log.v(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (flag) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (flag) {
            Log.w(TAG, msg);
        }
    }
}
