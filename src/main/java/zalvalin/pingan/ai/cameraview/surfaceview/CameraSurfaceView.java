// Stand-in for the PingAn face SDK camera view (the camera is a device): keeps the camera state the face
// screen drives (open, preview, release) and shows an empty surface; frames come only from the host via onFrame.
package zalvalin.pingan.ai.cameraview.surfaceview;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import zalvalin.pingan.ai.cameraview.impl.PreviewCallback;

/**
 * Opened and previewing flags gate frame delivery. The expected order is openCamera, startPreview,
 * then frames through onFrame, with relase for teardown.
 */
public class CameraSurfaceView extends SurfaceView {
    public static final int CAMERA_BACK = 0;
    public static final int CAMERA_FRONT = 1;
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    /**
     * The mode stays front until initPreview sets another one.
     */
    private int mCameraMode = CAMERA_FRONT;
    private boolean mOpened;
    private boolean mPreviewing;
    private PreviewCallback mPreviewCallback;

    public CameraSurfaceView(Activity activity) {
        super(activity);
    }

    /**
     * 把预览放进容器，宽为屏宽、高为宽的 4/3
     *
     * @param cameraMode 0 后置，1 前置
     */
    public void initPreview(FrameLayout container, int cameraMode) {
        mCameraMode = cameraMode;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // Detaching from an earlier parent first lets initPreview run again, since addView throws
        // for a view that already has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Index 0 puts the preview beneath overlays already in the container. For a 1080 px wide
        // screen the height is 1080 * 4 / 3 = 1440 px.
        container.addView(this, 0, new FrameLayout.LayoutParams(width, width * 4 / 3));
    }

    public void setPreviewCallback(PreviewCallback callback) {
        mPreviewCallback = callback;
    }

    public void openCamera() {
        mOpened = true;
    }

    public void startPreview() {
        // Preview starts only if openCamera ran first; on a closed camera previewing stays false.
        mPreviewing = mOpened;
    }

    public void stopPreview() {
        mPreviewing = false;
    }

    public void relaseCamera() {
        mPreviewing = false;
        mOpened = false;
    }

    /**
     * Also drops the callback and detaches the view, so reuse needs setPreviewCallback and
     * initPreview again.
     */
    public void relase() {
        relaseCamera();
        mPreviewCallback = null;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    //折叠屏下按屏高 16:9 铺满
    public void transformSurfaceSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = metrics.heightPixels;
            // For a 2400 px tall window the width becomes 2400 * 9 / 16 = 1350 px. Nothing changes
            // while the view has no layout params.
            lp.width = metrics.heightPixels * 9 / 16;
            setLayoutParams(lp);
        }
    }

    /**
     * 宿主交给预览的一帧 NV21 数据，预览中才转给回调
     */
    public void onFrame(byte[] data) {
        // Frames arriving before startPreview, after stopPreview or after relase are dropped.
        if (mPreviewing && mPreviewCallback != null) {
            mPreviewCallback.onPreviewFrame(data);
        }
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }

    public int getCameraMode() {
        return mCameraMode;
    }

    public int getCameraOri() {
        // Any mode other than 1 counts as back and reports 90 degrees.
        return mCameraMode == CAMERA_FRONT ? 270 : 90;
    }

    public int getCameraWidth() {
        // Width and height are fixed at 640x480 whatever the mode or screen.
        return PREVIEW_WIDTH;
    }

    public int getCameraHeight() {
        return PREVIEW_HEIGHT;
    }
}
