// Stand-in for the ADSuyi ad SDK splash listener (not served).
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiSplashAdListener<T> {
    void onADTick(long millisUntilFinished);

    void onReward(T adInfo);

    void onAdSkip(T adInfo);

    void onAdReceive(T adInfo);

    void onAdExpose(T adInfo);

    void onAdClick(T adInfo);

    void onAdClose(T adInfo);

    void onAdFailed(ADSuyiError error);
}
