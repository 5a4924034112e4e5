// Stand-in for the ADSuyi ad SDK splash ad (not served): delivers no ad, answers onAdFailed so the app moves on.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.data.ADSuyiSplashAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

public class ADSuyiSplashAd {
    private Activity activity;
    private ADSuyiSplashAdListener<ADSuyiSplashAdInfo> listener;

    public ADSuyiSplashAd(Activity activity) {
        this.activity = activity;
    }

    public void setLocalExtraParams(ADSuyiExtraParams params) {
    }

    public void setImmersive(boolean immersive) {
    }

    public void setOnlySupportPlatform(String platform) {
    }

    public void setListener(ADSuyiSplashAdListener<ADSuyiSplashAdInfo> listener) {
        this.listener = listener;
    }

    /** 请求广告：替身SDK没有广告可投放，回调 onAdFailed */
    public void loadOnly(String posId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && activity != null) {
                    listener.onAdFailed(new ADSuyiError(-1, "暂无广告"));
                }
            }
        });
    }

    public void showSplash(ViewGroup container) {
    }

    public void release() {
        activity = null;
        listener = null;
    }
}
