/*
 * Decides from the real display size, including system bar areas, whether the screen is close to
 * square.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕工具
 */
public class ScreenUtil {

    /**
     * 是否为展开的折叠屏：长短边之比小于 1.4 视为近似方屏
     */
    public static boolean isDeviceFolded(Activity activity) {
        if (activity == null) {
            return false;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int min = Math.min(dm.widthPixels, dm.heightPixels);
        // Example: 2200x1800 gives a ratio of 1.22, below 1.4, so the result is true, while
        // 2400x1080 gives 2.22 and false. The check min > 0 avoids dividing by zero.
        return min > 0 && (float) max / min < 1.4f;
    }
}
