/*
 * Receives the banner load result for BannerAdLoader, storing the first returned ad on the loader
 * and reporting success with its eCPM, or else reporting failure.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.adapter.gromore.util.EcpmUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class BannerLoadListener implements TTAdNative.NativeExpressAdListener {

    final BannerAdLoader loader;

    final String posId;

    BannerLoadListener( BannerAdLoader loader ,String posId) {
        this.loader = loader;
        this.posId = posId;
    }


    @Override
    public void onError(int errorCode, String msg) {
        loader.callFailed(errorCode,msg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list counts as failure with code -1; when several ads arrive, only the
        // first is kept.
        if(ads!=null && ads.size()>0){
            loader.expressAd = ads.get(0);
            int ecpm = EcpmUtil.getEcpm(loader.expressAd,posId);
            loader.callSuccess(ecpm);
        }else{
            loader.callFailed(-1,"广告为空");
        }
    }
}
