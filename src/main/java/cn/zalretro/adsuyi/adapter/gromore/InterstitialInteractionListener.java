/*
 * Maps an interstitial's full-screen video events onto InterstitialAdLoader callbacks: show to
 * expose, bar click to click and close to close, while completion and skip report nothing.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class InterstitialInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    final InterstitialAdLoader loader;

    InterstitialInteractionListener(InterstitialAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdVideoBarClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {
    }
}
