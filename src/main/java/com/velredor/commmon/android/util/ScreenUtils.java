/*
 * Screen width and height in pixels, read from display metrics.
 */
package com.velredor.commmon.android.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        // Uses the app's display metrics when an Application is known, and the system resources
        // otherwise.
        return Utils.getApp() != null ? Utils.getApp().getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }
}
