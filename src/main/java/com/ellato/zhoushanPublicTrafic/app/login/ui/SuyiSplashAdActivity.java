/*
 * Shows a splash ad before opening MainActivity, choosing the kind of ad from the AdResp passed in
 * the "imgData" intent extra. When its thi_sdk is "MALL", a third-party splash ad is loaded into
 * flContainer, and the screen moves on to MainActivity when that ad closes or fails; each ad click
 * is reported to the server. Otherwise the ad image is loaded with Glide, a countdown label runs,
 * and a delayed task opens MainActivity unless the user taps the label first. The isMain flag,
 * shared between that tap and the delayed task, keeps MainActivity from being opened twice. If no
 * extra is present, no view is set up and no navigation is scheduled.
 */
package com.ellato.zhoushanPublicTrafic.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.bean.AdReq;
import com.ellato.zhoushanPublicTrafic.bean.AdResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.ADSuyiUtil;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.UIUtils;
import com.gyf.immersionbar.ImmersionBar;

public class SuyiSplashAdActivity extends XActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    private ADSuyiSplashAd adSuyiSplashAd;
    private String posId = "YOUR_POS_ID";
    private int splashType = ADSuyiUtil.FULL_SCREEN;
    private int loadType = ADSuyiUtil.LOAD_AND_SHOW;
    private boolean isImmersive = false;
    /**
     * Runs only on the image path and is cancelled in onDestroy.
     */
    private MyCountDownTimer mCountDownTimer;
    /**
     * Set once in initData and later read by setAdClick, which relies on it being non-null; that
     * holds because the SDK path only starts when dataBean is present.
     */
    private AdResp dataBean;
    private int logoHeightPx;
    /**
     * Set only by a tap on the skip label, so that the delayed task in startTime does not start
     * MainActivity a second time.
     */
    private boolean isMain = false;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
        StringUtils.hideBottomUIMenu(this);
        // A missing extra leaves dataBean null, and both branches below are skipped.
        dataBean = (AdResp) getIntent().getSerializableExtra("imgData");
        if (dataBean != null) {
            if ("MALL".equals(dataBean.getThi_sdk())) {
                img.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                flContainer.setVisibility(View.VISIBLE);
                initSuyiAd();
            } else {
                img.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                flContainer.setVisibility(View.GONE);
                Glide.with(SuyiSplashAdActivity.this).load(dataBean.getThumb_url()).into(img);
                String time=dataBean.getShow_time();
                // A blank show_time defaults to 3 seconds, and a non-numeric value makes
                // Integer.valueOf throw. Example: "5" becomes startTime("6"), so the label first
                // reads "6s 跳过" and MainActivity opens after (6 - 1) * 1000 = 5000 ms.
                Integer countDownTimer = Integer.valueOf(TextUtils.isEmpty(time) ? "3" : time);
                startTime(String.valueOf(countDownTimer + 1));
            }
        }
    }

    private void initSuyiAd() {
        // Builds the SDK splash ad and its listener, then only loads it; display waits for
        // onAdReceive, so the container must already be visible, as initData ensures.
        adSuyiSplashAd = new ADSuyiSplashAd(SuyiSplashAdActivity.this);
        int screenWidth = UIUtils.getScreenWidthInPx(this);
        UIUtils.getScreenHeightInPx(this);
        boolean isAdShakeDisable = ADSuyiUtil.ISSENSOR;
        ADSuyiExtraParams localExtraParams = new ADSuyiExtraParams.Builder()
                //广告尺寸参数，建议为请求广告时的实际容器的宽高
                .adSize(new ADSuyiAdSize(screenWidth, 0))
                .setAdShakeDisable(isAdShakeDisable)
                .build();
        adSuyiSplashAd.setLocalExtraParams(localExtraParams);
        adSuyiSplashAd.setImmersive(isImmersive);
        boolean isCustomSkipView = ADSuyiUtil.SPLASH_AD_CUSTOM_SKIP_VIEW;
        adSuyiSplashAd.setOnlySupportPlatform(ADSuyiUtil.SPLASH_AD_ONLY_SUPPORT_PLATFORM);
        adSuyiSplashAd.setListener(new ADSuyiSplashAdListener<ADSuyiSplashAdInfo>() {

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.d("ADSuyiDemoLog", "广告剩余倒计时时长回调：" + millisUntilFinished);
                // The SDK value is shown exactly as it is received, with no unit conversion.
                tvTime.setText(millisUntilFinished + "s自动跳转");
            }

            @Override
            public void onReward(ADSuyiSplashAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "广告奖励回调... ");
            }

            @Override
            public void onAdSkip(ADSuyiSplashAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "广告跳过回调，不一定准确，埋点数据仅供参考... ");
            }

            @Override
            public void onAdReceive(ADSuyiSplashAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "广告获取成功回调... ");
                // loadType is never reassigned from LOAD_AND_SHOW, so every received ad is shown
                // at once.
                if (loadType == ADSuyiUtil.LOAD_AND_SHOW) {
                    showAd();
                }
            }

            @Override
            public void onAdExpose(ADSuyiSplashAdInfo adInfo) {
                if (ADSuyiUtil.SPLASH_AD_CUSTOM_SKIP_VIEW) {
                    tvTime.setAlpha(1f);
                }
                Log.d("ADSuyiDemoLog", "广告展示回调，有展示回调不一定是有效曝光，如网络等情况导致上报失败");
            }

            @Override
            public void onAdClick(ADSuyiSplashAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "广告点击回调，有点击回调不一定是有效点击，如网络等情况导致上报失败");
                setAdClick();
            }

            @Override
            public void onAdClose(ADSuyiSplashAdInfo adInfo) {
                Log.d("ADSuyiDemoLog", "广告关闭回调，需要在此进行页面跳转");
                // Closing the ad is the normal way out of the SDK path, because this path starts
                // no countdown of its own.
                jumpMain();
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                if (error != null) {
                    Log.d("ADSuyiDemoLog", "onAdFailed----->" + error.toString());
                }
                // A failed load still moves on, so the user is never left on an empty splash
                // screen.
                jumpMain();
            }
        });
        if (adSuyiSplashAd != null) {
            adSuyiSplashAd.loadOnly(ADSuyiUtil.SPLASH_AD_POS_ID);
        }
    }

    /**
     * Finishing after the start removes the splash screen from the back stack, so Back from
     * MainActivity does not return here.
     */
    private void jumpMain() {
        startActivity(new Intent(SuyiSplashAdActivity.this, MainActivity.class));
        SuyiSplashAdActivity.this.finish();
    }

    private void setAdClick() {
        // Sends the object type and ad id of the current ad to the click-count API; the response
        // is ignored, and only a failure is reported to the user through a toast.
        AdReq req = new AdReq("");
        req.setObj_type(dataBean.getObj_type());
        req.setId(dataBean.getAd_id());
        Api.format(context, Api.getCommonApi().setAdClickCount(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            protected void onFail(NetError e) {
                showToast(e.getMessage());
            }

            @Override
            public void onNext(BaseResp response) {

            }
        });
    }

    /**
     * 展示广告
     */
    private void showAd() {
        if (adSuyiSplashAd != null && flContainer != null) {
            adSuyiSplashAd.showSplash(flContainer);
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override //计时过程
        public void onTick(long l) {
            // Integer division truncates, so 5999 ms remaining shows as "5s".
            tvTime.setText(l / 1000 + "s 跳过");
        }

        @Override //计时完毕的方法
        public void onFinish() {
            tvTime.setText("0s 跳过");
        }
    }

    /**
     * mTime holds a whole number of seconds as text; the timer runs for the full mTime, while
     * navigation is set one second earlier.
     */
    private void startTime(String mTime) {
        tvTime.setText(mTime + "s 跳过");
        // An empty value skips the countdown and goes straight to MainActivity.
        if (TextUtils.isEmpty(mTime)) {
            startActivity(new Intent(SuyiSplashAdActivity.this, MainActivity.class));
            finish();
            return;
        }
        mCountDownTimer = new MyCountDownTimer(Integer.valueOf(mTime) * 1000, 1000);
        mCountDownTimer.start();

        // The delay is one second shorter than the countdown. With "4" (the default of 3 plus 1),
        // MainActivity opens after 3000 ms, before the timer reaches onFinish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isMain) {
                    startActivity(new Intent(SuyiSplashAdActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, (Integer.valueOf(mTime) - 1) * 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suyisplashad;
    }


    @OnClick({R.id.tvTime, R.id.img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTime:
                // Setting the flag before navigating stops the pending delayed task from starting
                // MainActivity again.
                isMain = true;
                startActivity(new Intent(SuyiSplashAdActivity.this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from writing to the label after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        super.onDestroy();
    }
}
