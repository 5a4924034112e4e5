/*
 * Checks a drawn unlock pattern against the stored one and enforces a 30-minute lockout after
 * repeated failures. The start of a lockout is saved as "pre_time" in seconds, so initData can
 * resume the remaining countdown when the screen is reopened. A correct pattern either opens
 * SetGestureLockActivity (type "change") or asks the presenter to log in with the saved login name
 * (type "login"). fingerOrGestureLoginSuccess stores the user, clears pre_time, binds the push
 * alias and opens MainActivity. The "forgot" link instead opens SettingGetCodeActivity with flag
 * 5.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.present.GestureLoginPresent;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.FingerManager;
import com.ellato.zhoushanPublicTrafic.util.TimeUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.gesture.GestureLockLayout;

/**
 * 手势密码验证
 */
public class ChangeGestureActivity extends XActivity<GestureLoginPresent> implements View.OnClickListener {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.hintTV)
    TextView hintTV;
    @BindView(R.id.gestureLock)
    GestureLockLayout mGestureLockLayout;
    @BindView(R.id.tv_forget_gesture)
    TextView mtvForgetGesture;
    private String type;
    private String tittle = "";
    private Boolean isGesture;
    private long preTime;
    private long nowTime;
    private long time;
    /**
     * Lockout length in minutes; the checks multiply it by 60 to get seconds, so 30 becomes 1800.
     */
    private int lockCount = 30;
    private CountDownTimer timer;
    /**
     * Remaining attempts shown in the hint; it starts at 3 to match setTryTimes(3).
     */
    private int mNumber = 3;
    private Animation animation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_gesture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        tittle = getIntent().getStringExtra("tittle");
        name.setText(TextUtils.isEmpty(tittle) ? "请绘制解锁图案" : tittle);
        isGesture = SharePerfUtils.getBoolean(context, "isgesturelock_key");
        preTime = SharePerfUtils.getLong(context, "pre_time");
        nowTime = TimeUtils.getCurrentTimeSeconds();
        // Example: pre_time 0, never locked or cleared after a login, makes time equal to the
        // current epoch seconds, far above 1800, so the grid unlocks. A lockout begun 600 s ago
        // gives 600, so it stays locked.
        time = nowTime - preTime;
        if (time > lockCount * 60) {
            mGestureLockLayout.setTouchable(true);
            hintTV.setVisibility(View.INVISIBLE);
            // The verify listener is installed only when gesture lock is enabled; otherwise the
            // grid is touchable but nothing checks the pattern.
            if (isGesture) {
                setGestureListener();
            }
        } else {
            mGestureLockLayout.setTouchable(false);
            hintTV.setVisibility(View.VISIBLE);
            // Counts down only what is left of the lockout: (1800 - 600) * 1000 = 1,200,000 ms in
            // the example above.
            timer = new CountDownTimer((lockCount * 60 - time) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    hintTV.setText("对不起,手势密码错误次数过多,请" + TimeUtils.long2MinuteAndSecond(millisUntilFinished) + "后再试");
                }

                @Override
                public void onFinish() {
                    mGestureLockLayout.setTouchable(true);
                    hintTV.setVisibility(View.INVISIBLE);
                    if (isGesture) {
                        setGestureListener();
                    }
                }
            };
            timer.start();
        }
        mtvForgetGesture.setOnClickListener(this);
    }

    /**
     * 为手势设置监听
     */
    private void setGestureListener() {
        String gesturelock_key = SharePerfUtils.getString(context, "gesturelock_key");
        // With no stored pattern the user is told so, but the layout is still set up in verify
        // mode.
        if (!TextUtils.isEmpty(gesturelock_key)) {
            mGestureLockLayout.setAnswer(gesturelock_key);
        } else {
            showToast("没有设置过手势密码");
        }
        mGestureLockLayout.setDotCount(3);// 3X3 点
        mGestureLockLayout.setMode(1);// 验证模式
        mGestureLockLayout.setTryTimes(3);// 可以尝试三次
        animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        mGestureLockLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onGestureSelected(int id) {

            }

            @Override
            public void onGestureFinished(boolean success) {
                if (success) {
                    if ("change".equals(type)) {
                        startActivity(new Intent(context, SetGestureLockActivity.class));
                        finish();
                    } else if ("login".equals(type)) {
                        String login_name = SharePerfUtils.getString(context, "login_name");
                        getP().gestureLogin(login_name);
                    }
                } else {
                    hintTV.setVisibility(View.VISIBLE);
                    // Example: the first wrong pattern shows "2" chances left.
                    mNumber--;
                    hintTV.setText("您还有" + mNumber + "次机会(超出将禁用手势密码30分钟)");
                    hintTV.startAnimation(animation);
                    mGestureLockLayout.startAnimation(animation);
                    FingerManager.setVibrate(context);
                }
                // Runs after both success and failure, so the drawn pattern stays visible for 300
                // ms before being cleared.
                resetGesture();
            }

            @Override
            public void onGestureTryTimesBoundary() {
                mGestureLockLayout.setTouchable(false);
                hintTV.setVisibility(View.VISIBLE);
                // Saves the lockout start so that a later launch of this screen computes the
                // remaining time in initData.
                SharePerfUtils.putLong(context, "pre_time", TimeUtils.getCurrentTimeSeconds());
                timer = new CountDownTimer(lockCount * 60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        hintTV.setText("对不起,手势密码错误次数过多,请" + TimeUtils.long2MinuteAndSecond(millisUntilFinished) + "后再试");
                    }

                    @Override
                    public void onFinish() {
                        mGestureLockLayout.setTouchable(true);
                        hintTV.setVisibility(View.INVISIBLE);
                        if (isGesture) {
                            setGestureListener();
                        }
                    }
                };
                timer.start();
            }
        });
    }

    /**
     * 重置手势绘制状态
     */
    private void resetGesture() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                mGestureLockLayout.resetGesture();

            }
        }, 300);
    }

    @Override
    public GestureLoginPresent newP() {
        return new GestureLoginPresent();
    }

    @Override
    public void onClick(View v) {
        // Flag 5 tells SettingGetCodeActivity which flow to run; this screen closes so back
        // navigation does not return here.
        startActivity(new Intent(context, SettingGetCodeActivity.class).putExtra("flag", 5));
        finish();
    }

    public void fingerOrGestureLoginSuccess(UserBean userBean) {
        showToast(userBean.msg);
        SharePerfUtils.setUserBean(this, userBean);
        // Resetting pre_time to 0 removes any lockout after a successful login.
        SharePerfUtils.putLong(context, "pre_time", 0);
        //绑定推送别名
        App.getInstance().bindAlias();
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops timer callbacks from touching this activity's views after it is
        // destroyed.
        if (timer != null) timer.cancel();
    }
}
