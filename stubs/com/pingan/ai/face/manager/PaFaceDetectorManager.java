// Stand-in for the PingAn face SDK detector (not served): no camera analysis; a second after startFaceDetect
// it reports every motion done and completes with one blank 8x8 JPEG frame as the captured face.
package com.pingan.ai.face.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.pingan.ai.face.control.LiveFaceConfig;
import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.ai.face.view.AuroraView;

public class PaFaceDetectorManager {
    private static final String FRAME_JPEG_BASE64 = "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAFA3PEY8MlBGQUZaVVBfeMiCeG5uePWvuZHI////////////////////////////////////////////////////wAALCAAIAAgBAREA/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/9oACAEBAAA/ACv/2Q==";
    private static final PaFaceDetectorManager INSTANCE = new PaFaceDetectorManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable detect = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            for (Integer m : motions) {
                listener.onDetectMotionDone(m);
            }
            PaFaceDetectFrame frame = new PaFaceDetectFrame();
            frame.imageBase64 = FRAME_JPEG_BASE64;
            frame.imageDigest = Integer.toHexString(FRAME_JPEG_BASE64.hashCode());
            listener.onDetectComplete(0, new PaFaceDetectFrame[]{frame});
        }
    };
    private OnPaFaceDetectorListener listener;
    private List<Integer> motions = new ArrayList<>();

    public static PaFaceDetectorManager getInstance() {
        return INSTANCE;
    }

    public void setLoggerEnable(boolean enable) {
    }

    public boolean initFaceDetector(Context context) {
        return true;
    }

    public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        this.listener = listener;
    }

    public void setAuroraBg(AuroraView view) {
    }

    public void setLiveFaceConfig(LiveFaceConfig config) {
    }

    public void setMotions(List<Integer> motions) {
        this.motions = motions;
    }

    public void startFaceDetect() {
        handler.removeCallbacks(detect);
        handler.postDelayed(detect, 1000);
    }

    public void stopFaceDetect() {
        handler.removeCallbacks(detect);
    }

    public void detectPreviewFrame(int index, byte[] data, int cameraMode, int cameraOri, int width, int height) {
    }

    public void release() {
        stopFaceDetect();
        listener = null;
    }
}
