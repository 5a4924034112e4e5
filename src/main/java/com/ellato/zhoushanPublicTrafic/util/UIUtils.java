/*
 * Reads the display width and height in pixels from the context's resource display metrics.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;

public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
