/*
 * Relays splash ad events to SplashAdLoader: show to expose, click to click and close to close.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

class SplashInteractionListener implements CSJSplashAd.SplashAdListener {

    final SplashAdLoader loader;

    SplashInteractionListener(SplashAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        loader.callExpose();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        loader.callClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
        // Close type 1 reports a skip and then still a close, so the loader sees both; every other
        // close type reports only the close.
        if(closeType == 1){
            //跳过
            loader.callSkip();
        }
        loader.callClose();
    }
}
