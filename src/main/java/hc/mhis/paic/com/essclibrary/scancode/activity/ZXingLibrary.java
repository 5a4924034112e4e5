/*
 * Copies the application's display metrics into DisplayUtil's static fields. Call it before
 * anything reads those fields, which stay 0 until then.
 */
package hc.mhis.paic.com.essclibrary.scancode.activity;

import android.app.Application;
import android.util.DisplayMetrics;

import hc.mhis.paic.com.essclibrary.scancode.DisplayUtil;

/**
 * 扫码库初始化：记录屏幕参数
 */
public class ZXingLibrary {

    public static void initDisplayOpinion(Application application) {
        // A null application leaves the fields unchanged.
        if (application == null) {
            return;
        }
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels;
        DisplayUtil.screenHeightPx = dm.heightPixels;
    }
}
