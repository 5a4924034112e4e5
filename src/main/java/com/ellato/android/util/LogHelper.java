/*
 * Debug logging gated by one static flag shared by all callers; d appends obj to msg after
 * rendering it through toString, and enableLog(false) silences both d and i.
 */
package com.ellato.android.util;

import android.util.Log;

import com.ellato.commons.util.BytesUtil;

import java.util.Arrays;

/**
 * 日志帮助类：byte[]以十六进制显示，数组逐项显示
 */
public class LogHelper {
    private static boolean enable = true;

    private LogHelper() {
    }

    public static void enableLog(boolean enableLog) {
        enable = enableLog;
    }

    public static void d(String tag, Object obj) {
        d(tag, "", obj);
    }

    public static void d(String tag, String msg, Object obj) {
        if (enable) {
            Log.d(tag, msg + toString(obj));
        }
    }

    public static void i(String tag, String msg) {
        if (enable) {
            Log.i(tag, msg);
        }
    }

    /**
     * A byte[] becomes uppercase hex; other object arrays go through Arrays.toString, which does
     * not descend into nested arrays; anything else, including null, uses String.valueOf, so null
     * prints "null".
     */
    private static String toString(Object obj) {
        if (obj instanceof byte[]) {
            return BytesUtil.bytesToHex((byte[]) obj);
        }
        if (obj instanceof Object[]) {
            return Arrays.toString((Object[]) obj);
        }
        return String.valueOf(obj);
    }
}
