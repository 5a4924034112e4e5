package com.ellato.zhoushanPublicTrafic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.LoginActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.ChangeGestureActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SetGestureLockActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SettingGetCodeActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/** 手势登录：登录页“手势登录”→ 画出设置过的图案 → U043（check_type 1）→ 首页。 */
@RunWith(RobolectricTestRunner.class)
public class GestureLoginTest {

    /** 在 3x3 的手势区依次划过 dots。 */
    private static void draw(View lock, int... dots) {
        // All events in one gesture share the same down time and event time t.
        long t = SystemClock.uptimeMillis();
        // The dots sit on a square of side min(width, height), centred in the view. Dot d is at
        // column d % 3 and row d / 3. For example, a 300x450 view gives cell 100 and a 75 px top
        // margin, so dot 4 lands at (150, 225).
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        for (int i = 0; i < dots.length; i++) {
            float x = (lock.getWidth() - cell * 3) / 2 + cell * (dots[i] % 3 + 0.5f);
            float y = (lock.getHeight() - cell * 3) / 2 + cell * (dots[i] / 3 + 0.5f);
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The last dot also gets ACTION_UP, so a one-dot pattern is sent as DOWN then UP.
            if (i == dots.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** 设置过手势（SetGestureActivity 本机保存的内容）的账号，从登录页打开手势登录。 */
    private static ChangeGestureActivity open() {
        // The saved pattern "0148" is what the second draw in drawnPatternLogsIn traces (0, 1, 4,
        // 8). The backend account carries finger1 set to the same mobile as login_name.
        Backend b = Acct.fresh();
        Acct.account(b, "13966660001", "pass1234").addProperty("finger1", "13966660001");
        android.content.Context c = RuntimeEnvironment.getApplication();
        SharePerfUtils.putString(c, "login_name", "13966660001");
        SharePerfUtils.putString(c, "gesturelock_key", "0148");
        SharePerfUtils.putBoolean(c, "isgesturelock_key", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Acct.tap(login.getWindow().getDecorView(), "手势登录");
        return Host.next(login, ChangeGestureActivity.class);
    }

    @Test
    public void drawnPatternLogsIn() {
        ChangeGestureActivity g = open();
        // A pattern other than the saved one uses up a try, and the hint shows how many are left.
        draw(g.findViewById(R.id.gestureLock), 0, 1, 2);
        assertEquals("您还有2次机会(超出将禁用手势密码30分钟)", Host.text(g.findViewById(R.id.hintTV)).trim());
        Acct.idle();
        // This matches the saved "0148", so this draw logs in.
        draw(g.findViewById(R.id.gestureLock), 0, 1, 4, 8);
        Host.next(g, MainActivity.class);
        Host.toast("登录成功");
        assertEquals("13966660001", SharePerfUtils.getUserBean(g).getLogin_name());
    }

    /** 忘了手势（未登录）：“忘记手势密码”→ 给 login_name 发的短信验证码（SettingGetCodeActivity flag 5）→ 重新绘制手势。 */
    @Test
    public void forgottenGestureIsRedrawnAfterTheCodeCheck() {
        ChangeGestureActivity g = open();
        Host.tap(g.findViewById(R.id.tv_forget_gesture));
        SettingGetCodeActivity code = Host.next(g, SettingGetCodeActivity.class);
        // Opening the code page finishes the gesture page.
        assertTrue(g.isFinishing());
        assertTrue(Host.show(code).contains("忘记手势密码"));
        Host.click(code.findViewById(R.id.tv_get_code));
        // The code is looked up for login_name, the same mobile that open() saved.
        Host.type(code, R.id.et_code, Host.code("13966660001", ""));
        Host.click(code.findViewById(R.id.btn_next));
        Host.next(code, SetGestureLockActivity.class);
        assertTrue(code.isFinishing());
    }
}
