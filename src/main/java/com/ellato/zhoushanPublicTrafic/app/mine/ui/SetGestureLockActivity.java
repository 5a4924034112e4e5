/*
 * Sets a gesture password by having the user draw the same pattern twice. The layout is built in
 * code with the ids the @BindView fields use. The lock view then reports each finished drawing to
 * onGesture, which rejects short patterns, stores the first drawing and compares the second with
 * it. A match saves the pattern and the enabled flag, which LoginActivity reads to show gesture
 * login, and closes with RESULT_OK. A miss shows a shaking hint and resets the drawing.
 * onViewClicked returns everything to the first-drawing state.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.gesture.GestureLockDisplayView;
import com.ellato.zhoushanPublicTrafic.widget.gesture.GestureLockLayout;

/**
 * 设置手势密码：绘制两次一致后保存（gesturelock_key），返回 RESULT_OK
 */
public class SetGestureLockActivity extends XActivity {
    /**
     * Minimum length of the password string reported by the lock view.
     */
    private static final int MIN_DOTS = 4;

    @BindView(R.id.display_view)
    GestureLockDisplayView mLockDisplayView;
    @BindView(R.id.setting_hint)
    TextView mSettingHintText;
    @BindView(R.id.hintTV)
    TextView hintTV;
    @BindView(R.id.gesture_view)
    GestureLockLayout mGestureLockLayout;
    @BindView(R.id.reSet)
    TextView reSet;

    /**
     * First drawing; null while the activity waits for it.
     */
    private String firstPassword;

    @Override
    public int getLayoutId() {
        // Returns 0 because initData sets the content view from buildLayout.
        return 0;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(buildLayout());
        // Runs after setContentView so the bound fields find the views built with matching ids.
        bindUI(null);
        mGestureLockLayout.setDotCount(3);
        mGestureLockLayout.setMode(GestureLockLayout.MODE_RESET);
        mGestureLockLayout.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {
            @Override
            public void onGestureFinished(String password) {
                onGesture(password);
            }
        });
        // Puts the screen in the first-drawing state.
        onViewClicked();
    }

    private void onGesture(String password) {
        // A short drawing is rejected in both steps and does not clear firstPassword.
        if (password.length() < MIN_DOTS) {
            showHint("至少连接" + MIN_DOTS + "个点，请重新绘制");
        } else if (firstPassword == null) {
            firstPassword = password;
            // The first pattern is shown in the small preview view.
            mLockDisplayView.setAnswer(password);
            mSettingHintText.setText("请再次绘制解锁图案");
            hintTV.setVisibility(View.INVISIBLE);
            reSet.setVisibility(View.VISIBLE);
        } else if (firstPassword.equals(password)) {
            SharePerfUtils.putString(context, "gesturelock_key", password);
            SharePerfUtils.putBoolean(context, "isgesturelock_key", true);
            // pre_time is reset to 0 together with the new password.
            SharePerfUtils.putLong(context, "pre_time", 0);
            showToast("手势密码设置成功");
            setResult(RESULT_OK);
            finish();
            // Returning here skips the delayed reset, since the activity is closing.
            return;
        } else {
            // A mismatch keeps the first drawing, so the user retries only the second one.
            showHint("与上次绘制不一致，请重新绘制");
        }
        // The reset is delayed 300 ms so the drawn or error state stays visible briefly before the
        // grid clears.
        mGestureLockLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGestureLockLayout.resetGesture();
            }
        }, 300);
    }

    private void showHint(String msg) {
        mGestureLockLayout.showError();
        hintTV.setText(msg);
        hintTV.setVisibility(View.VISIBLE);
        hintTV.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }

    /**
     * 重新设置
     */
    public void onViewClicked() {
        // Forgets the first drawing and hides the error hint and the reset link.
        firstPassword = null;
        mLockDisplayView.setAnswer(null);
        mSettingHintText.setText("请绘制解锁图案");
        hintTV.setVisibility(View.INVISIBLE);
        reSet.setVisibility(View.INVISIBLE);
        mGestureLockLayout.resetGesture();
    }

    private View buildLayout() {
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        NavigationBar bar = new NavigationBar(this, null);
        bar.setTitleText("设置手势密码");
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        GestureLockDisplayView display = new GestureLockDisplayView(this);
        display.setId(R.id.display_view);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (40 * d), (int) (40 * d));
        lp.topMargin = (int) (30 * d);
        root.addView(display, lp);
        root.addView(text(R.id.setting_hint, "#333333", 16));
        root.addView(text(R.id.hintTV, "#FF4D4F", 13));
        // Square lock grid at 4/5 of the screen width; a 1080 px wide screen gives 864 px.
        int size = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        GestureLockLayout lock = new GestureLockLayout(this);
        lock.setId(R.id.gesture_view);
        root.addView(lock, new LinearLayout.LayoutParams(size, size));
        TextView reset = text(R.id.reSet, "#338AFB", 14);
        reset.setText("重新设置");
        root.addView(reset);
        return root;
    }

    /**
     * Text size is in sp, with 12 dp of vertical padding.
     */
    private TextView text(int id, String color, int sp) {
        float d = getResources().getDisplayMetrics().density;
        TextView tv = new TextView(this);
        tv.setId(id);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(sp);
        tv.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        return tv;
    }
}
