package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.ChangeGestureActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SetGestureActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SetGestureLockActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.gesture.GestureLockLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Demo;

/** Gesture lock: set it (login password U/U045, draw twice, U/U042 check_type 1), then change it by drawing the old one. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    @Test
    public void setThenChangeGesture() {
        JsonObject u = Mine.login();
        SetGestureActivity set = Robolectric.buildActivity(SetGestureActivity.class).setup().get();
        Host.click(set.findViewById(R.id.iv_gesture));
        Mine.password(Demo.PWD);
        SetGestureLockActivity lock = Host.next(set, SetGestureLockActivity.class);
        // Dots 0, 1, 2, 5, 8 run along the top row and then down the right column. The same
        // pattern is drawn a second time to confirm it.
        draw(lock, R.id.gesture_view, 0, 1, 2, 5, 8);
        assertEquals("请再次绘制解锁图案", text(lock, R.id.setting_hint));
        draw(lock, R.id.gesture_view, 0, 1, 2, 5, 8);
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        // The result is passed back to SetGestureActivity by hand. Its toast and its new 手势密码修改
        // label are checked only after that.
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Host.toast("手势密码设置成功!");
        // Once U/U042 succeeds, the backend's finger1 for this account equals the account's
        // mobile.
        assertEquals(u.get("mobile").getAsString(), u.get("finger1").getAsString());
        assertTrue(Host.text(set.getWindow().getDecorView()).contains("手势密码修改"));

        Host.pause();
        Host.click(set.findViewById(R.id.tv_set_gesture));
        Mine.password(Demo.PWD);
        ChangeGestureActivity change = Host.next(set, ChangeGestureActivity.class);
        assertEquals("请绘制原图案", text(change, R.id.name));
        draw(change, R.id.gestureLock, 0, 1, 2, 5, 8);
        Host.next(change, SetGestureLockActivity.class);
    }

    /** Two different drawings are refused; three wrong ones lock the gesture for 30 minutes, also on reopening. */
    @Test
    public void mismatchRefusedAndWrongTriesLock() {
        Mine.login();
        SetGestureLockActivity lock = Robolectric.buildActivity(SetGestureLockActivity.class).setup().get();
        // A four-dot pattern and then a five-dot one that extends it. The second must be refused
        // as different, not accepted because it starts the same way.
        draw(lock, R.id.gesture_view, 0, 3, 6, 7);
        draw(lock, R.id.gesture_view, 0, 3, 6, 7, 8);
        assertEquals("与上次绘制不一致，请重新绘制", text(lock, R.id.hintTV));
        assertFalse(lock.isFinishing());
        // Drawing the first pattern again completes setup, so the refused draw did not discard the
        // first one.
        draw(lock, R.id.gesture_view, 0, 3, 6, 7);
        assertTrue(lock.isFinishing());
        // The stored key is the dot indices joined in order: 0, 3, 6, 7 gives "0367".
        assertEquals("0367", SharePerfUtils.getString(RuntimeEnvironment.getApplication(), "gesturelock_key"));

        Intent i = new Intent().putExtra("type", "change");
        ChangeGestureActivity change = Robolectric.buildActivity(ChangeGestureActivity.class, i).setup().get();
        // n is the number of chances left after each wrong draw: 2, then 1, then 0. At 0 the lock
        // message replaces the count.
        for (int n = 2; n >= 0; n--) {
            draw(change, R.id.gestureLock, 0, 1, 2);
            if (n > 0) {
                assertEquals("您还有" + n + "次机会(超出将禁用手势密码30分钟)", text(change, R.id.hintTV));
            }
        }
        assertTrue(text(change, R.id.hintTV).startsWith("对不起,手势密码错误次数过多"));
        change.finish();
        Host.pause();
        Host.pause();
        // A new instance with the same intent still shows the lock, so the lock state outlives the
        // finished activity.
        ChangeGestureActivity again = Robolectric.buildActivity(ChangeGestureActivity.class, i).setup().get();
        // Even the correct pattern is refused while locked: no next screen starts.
        draw(again, R.id.gestureLock, 0, 3, 6, 7);
        assertTrue(shadowOf(again).getNextStartedActivity() == null);
        assertTrue(text(again, R.id.hintTV).startsWith("对不起,手势密码错误次数过多"));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Draws through the dots (0-8, row by row) of the 3x3 lock. */
    static void draw(Activity a, int id, int... dots) {
        GestureLockLayout g = a.findViewById(id);
        // Cells are squares sized by the shorter side, and the grid is centred. For example, at
        // 900x1200 the cell is 300 and the y offset is 150, so dot 5 lands at (750, 600).
        float cell = Math.min(g.getWidth(), g.getHeight()) / 3f;
        for (int k = 0; k < dots.length; k++) {
            float x = (g.getWidth() - cell * 3) / 2 + cell * (dots[k] % 3 + 0.5f);
            float y = (g.getHeight() - cell * 3) / 2 + cell * (dots[k] / 3 + 0.5f);
            // DOWN on the first dot, MOVE through the rest, UP on the last. A single dot gets DOWN
            // and then UP at the same point.
            g.dispatchTouchEvent(MotionEvent.obtain(0, 0, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (k == dots.length - 1) {
                g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs the main looper 400 ms ahead, so anything posted with a delay up to that has run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
    }
}
