/*
 * Returns the display width in pixels from the system Resources, so no Context is needed.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.res.Resources;

public class ScreenUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
