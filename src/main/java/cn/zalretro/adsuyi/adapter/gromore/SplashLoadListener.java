/*
 * Relays splash ad SDK callbacks to a SplashAdLoader. A loaded ad is stored on the loader, success
 * is reported with its eCPM only once rendering succeeds, and load or render errors are forwarded
 * as failures.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.adapter.gromore.util.EcpmUtil;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

class SplashLoadListener implements TTAdNative.CSJSplashAdListener {

    final SplashAdLoader loader;

    final String posId;

    SplashLoadListener( SplashAdLoader loader ,String posId ){
        this.loader = loader;
        this.posId = posId;
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        int ecpm = EcpmUtil.getEcpm(ad,posId);
        loader.callSuccess(ecpm);
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        if(csjAdError!=null) {
            loader.callFailed(csjAdError.getCode(), csjAdError.getMsg());
        }else{
            // A null error is reported as code -1.
            loader.callFailed(-1,"未知异常");
        }
    }

    @Override
    public void onSplashLoadSuccess(CSJSplashAd ad) {
        // Only stores the ad; success waits for onSplashRenderSuccess.
        loader.splashAd = ad;
    }

    @Override
    public void onSplashLoadFail(CSJAdError adError) {
        if(adError!=null) {
            loader.callFailed(adError.getCode(), adError.getMsg());
        }else{
            loader.callFailed(-1,"未知异常");
        }
    }
}
