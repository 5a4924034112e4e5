// Stand-in for the CloudWalk face SDK liveness screen (not served): no camera; it "captures" one blank
// 8x8 JPEG frame and hands it to the FrontDetectCallback as if liveness passed. Back = cancel.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.widget.TextView;

import cn.cloudwalk.libproject.callback.FrontDetectCallback;

public class LiveActivity extends Activity {
    /** 8x8 灰色 JPEG，作为抓拍的最佳人脸帧 */
    public static final String FRAME_JPEG_BASE64 = "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAFA3PEY8MlBGQUZaVVBfeMiCeG5uePWvuZHI////////////////////////////////////////////////////wAALCAAIAAgBAREA/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/9oACAEBAAA/ACv/2Q==";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText("活体检测中，请正对屏幕");
        setContentView(tv);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FrontDetectCallback cb = Builder.frontDetectCallback;
                if (done || cb == null) {
                    return;
                }
                done = true;
                Builder.frontDetectCallback = null;
                byte[] frame = Base64.decode(FRAME_JPEG_BASE64, Base64.DEFAULT);
                cb.onLivenessSuccess("0".getBytes(), "{\"result\":0}", frame, "face.jpg", frame);
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        FrontDetectCallback cb = Builder.frontDetectCallback;
        if (!done && cb != null) {
            done = true;
            Builder.frontDetectCallback = null;
            cb.onLivenessCancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
