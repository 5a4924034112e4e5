/*
 * Countdown for a verification-code button: each tick disables the TextView and shows the
 * remaining whole seconds, and onFinish restores the prompt and re-enables it.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Activity mActivity;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mActivity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Stops the timer once the activity is finishing, so later ticks no longer touch its
        // views.
        if (mActivity.isFinishing()) {
            cancel();
            return;
        }
        mTextView.setClickable(false);
        mTextView.setEnabled(false);
        // Integer division floors: 59999 ms shows 59s.
        mTextView.setText(millisUntilFinished / 1000 + "s后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
    }
}
