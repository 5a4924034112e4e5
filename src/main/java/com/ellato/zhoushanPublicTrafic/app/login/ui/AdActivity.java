/*
 * Shows a full-screen splash ad from the AdResp passed in the intent under "imgData", counts the
 * seconds down on a skip label, and then opens MainActivity. Two timers run side by side.
 * MyCountDownTimer only updates the label. A Handler runnable does the automatic switch to
 * MainActivity. Tapping the image opens MainActivity with the ad's web page on top of it, and
 * tapping the label skips straight to MainActivity. Either tap sets isMain, so the delayed
 * runnable later does nothing instead of opening MainActivity a second time.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.gyf.immersionbar.ImmersionBar;

public class AdActivity extends XActivity {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private AdResp dataBean;
    private boolean isMain=false;

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar().init();
        StringUtils.hideBottomUIMenu(this);
        // dataBean is dereferenced on the next statement, so this activity needs the "imgData"
        // extra to be present.
        dataBean = (AdResp) getIntent().getSerializableExtra("imgData");
        Glide.with(this)
                .load(dataBean.getThumb_url())
                .into(img);

        String show_time = dataBean.getShow_time();
        // An empty show_time falls back to "3", and one second is added. For example, show_time
        // "5" gives 6: the timer runs 6000 ms and the runnable fires at (6-1)*1000 = 5000 ms. A
        // non-numeric show_time makes Integer.valueOf throw.
        int time = Integer.valueOf(TextUtils.isEmpty(show_time) ? "3" : show_time) + 1;
        String deployTime = String.valueOf(time);
        startTime(deployTime);
    }


    private void startTime(String deployTime) {
        // 倒计时开始
        tvTime.setText(deployTime + "s 跳过");
        // The only caller, initData, always passes String.valueOf of an int, so deployTime is
        // never empty there and the else branch is not reached from it.
        if (!TextUtils.isEmpty(deployTime)) {
            //开始计时
            mCountDownTimer = new MyCountDownTimer(Integer.valueOf(deployTime) * 1000, 1000);
            mCountDownTimer.start();
            // The Handler is created on the UI thread, so the runnable runs there. It fires one
            // second before the countdown ends, so the screen usually closes before onFinish shows
            // "0s".
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            if (!isMain){
                                startActivity(new Intent(AdActivity.this, MainActivity.class));
                                finish();
                            }
                        }
                    },
                    (Integer.valueOf(deployTime)-1)* 1000);
        } else {
            startActivity(new Intent(AdActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.img, R.id.tvTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img:
                // With no ad URL, tapping the image is ignored and the countdown carries on.
                if (dataBean == null || TextUtils.isEmpty(dataBean.getAd_url())){
                    return;
                }
                isMain=true;
                // MainActivity is started before the web page, so leaving the web page returns to
                // MainActivity rather than to this finished screen.
                startActivity(new Intent(this, MainActivity.class));
                CommonWebViewActivity.startActivity(context, dataBean.getAd_url());
                UmengUtils.setPoint(context, UmengPoint.app_start_ad);
                finish();
                break;
            case R.id.tvTime:
                isMain=true;
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the countdown is cancelled here. The posted runnable is guarded by isMain instead.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 广告页倒计时
     */
    private MyCountDownTimer mCountDownTimer;

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvTime.setText("0s 跳过");

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 5999 ms left shows "5s 跳过".
            tvTime.setText(millisUntilFinished / 1000 + "s 跳过");
        }
    }
}
