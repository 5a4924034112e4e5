// Stand-in for BGAQRCode 1.3's QRCodeView (ZBar module not served): a plain camera-less scan view; not the real library.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        /** 扫描成功 */
        void onScanQRCodeSuccess(String result);

        /** 环境亮度变化 */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** 打开相机出错 */
        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private final View mScanRect;
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mFlashlight;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mScanRect = new View(context);
        mScanRect.setBackgroundColor(0x3300FF00);
        mScanRect.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(80, 80, 80, 80);
        addView(mScanRect, lp);
    }

    public QRCodeView(Context context) {
        this(context, null);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * This stub only sets a flag, while the library's startCamera opens the device camera and
     * begins preview.
     */
    public void startCamera() {
        mCameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        mCameraOpen = false;
        mFlashlight = false;
    }

    public void startSpot() {
        if (!mCameraOpen) {
            startCamera();
        }
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void showScanRect() {
        mScanRect.setVisibility(VISIBLE);
    }

    public void hiddenScanRect() {
        mScanRect.setVisibility(GONE);
    }

    /**
     * This stub only sets a flag, and only while the camera flag is set; the library switches on
     * the camera torch.
     */
    public void openFlashlight() {
        mFlashlight = mCameraOpen;
    }

    public void closeFlashlight() {
        mFlashlight = false;
    }

    public boolean isCameraOpen() {
        return mCameraOpen;
    }

    public boolean isSpotting() {
        return mSpotting;
    }

    public boolean isFlashlightOpen() {
        return mFlashlight;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * 宿主(或测试)把"相机识别到的"文本交给本 view：正在识别时回调 onScanQRCodeSuccess 并停止识别。
     * @return 是否已交给 delegate
     */
    public boolean deliverScanResult(String result) {
        if (!mSpotting || mDelegate == null || result == null) {
            return false;
        }
        mSpotting = false;
        mDelegate.onScanQRCodeSuccess(result);
        return true;
    }
}
