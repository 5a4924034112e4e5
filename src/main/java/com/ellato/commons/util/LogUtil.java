/*
 * Debug logging switched by the public static flag debug; a null msg is logged as the text "null".
 */
package com.ellato.commons.util;

import android.util.Log;

public class LogUtil {
    public static boolean debug = true;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
