/*
 * Keeps screen metrics in static fields and converts between dp and px, rounding to the nearest
 * integer by adding 0.5 before the int cast.
 */
package hc.mhis.paic.com.essclibrary.scancode;

import android.content.Context;

/**
 * 屏幕参数（由 ZXingLibrary.initDisplayOpinion 填入）与 dp 换算
 */
public class DisplayUtil {
    public static int screenWidthPx;
    public static int screenHeightPx;
    public static float density;
    public static int densityDPI;

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. Both conversions read the live
        // density from the context, not the static density field.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
