/*
 * Receives the interstitial full-screen video load result, storing the ad on
 * InterstitialAdLoader.fullScreenAd and reporting success with the eCPM that EcpmUtil derives for
 * it, or forwarding the error code and message.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.adapter.gromore.util.EcpmUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class InterstitialLoadListener implements TTAdNative.FullScreenVideoAdListener {

    final InterstitialAdLoader loader;

    final String posId;

    InterstitialLoadListener(InterstitialAdLoader loader, String posId){
        this.loader = loader;
        this.posId = posId;
    }


    @Override
    public void onError(int errorCode, String msg) {
        loader.callFailed(errorCode,msg);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        loader.fullScreenAd = ad;
        int ecpm = EcpmUtil.getEcpm(loader.fullScreenAd,posId);
        loader.callSuccess(ecpm);
    }

    /**
     * Both cache callbacks are empty, so success is reported at load time rather than on caching.
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

    }

    @Override
    public void onFullScreenVideoCached() {

    }
}
