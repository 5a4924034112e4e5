/*
 * Static scan helpers. setFragmentArgs writes the layout id that CaptureFragment reads under
 * LAYOUT_ID, and one process-wide flag holds the flashlight state.
 */
package hc.mhis.paic.com.essclibrary.scancode.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 扫码工具：解析回调、扫码界面布局参数、闪光灯开关（闪光灯是设备，这里只记状态）
 */
public class CodeUtils {
    public static final String LAYOUT_ID = "layout_id";
    private static boolean sLightOn;

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        // A null fragment or a -1 layout is ignored, which leaves any earlier arguments in place.
        // Otherwise the fragment's arguments are replaced by a new bundle.
        if (captureFragment == null || layoutId == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    public static void isLightEnable(boolean isEnable) {
        sLightOn = isEnable;
    }

    public static boolean isLightOn() {
        return sLightOn;
    }
}
