// Stand-in for the ADSuyi ad SDK native (feed) ad (not served): delivers no ad, answers onAdFailed.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

public class ADSuyiNativeAd {
    private ADSuyiNativeAdListener listener;
    private boolean released;

    public ADSuyiNativeAd(Activity activity) {
    }

    public ADSuyiNativeAd(Fragment fragment) {
    }

    public void setLocalExtraParams(ADSuyiExtraParams params) {
    }

    public void setListener(ADSuyiNativeAdListener listener) {
        this.listener = listener;
    }

    /** 请求广告：替身SDK没有广告可投放，回调 onAdFailed */
    public void loadAd(String posId, int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !released) {
                    listener.onAdFailed(new ADSuyiError(-1, "暂无广告"));
                }
            }
        });
    }

    public void release() {
        released = true;
        listener = null;
    }
}
