/*
 * Loads one express banner and shows it later: adapterLoadAd requests a banner sized from the
 * extra data, and BannerLoadListener stores the first ad in expressAd; adapterShow swaps that ad's
 * view into the container, attaches listeners and renders it.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class BannerAdLoader extends ADBannerLoader {

    /**
     * Null until a load succeeds; adapterShow does nothing while it is null.
     */
    TTNativeExpressAd expressAd;

    /**
     * Kept from load time because the dislike callback needs an Activity at show time.
     */
    private Context context;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        this.context = context;
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(adExtraData.getAdWidth(),adExtraData.getAdHeight())
                .build();
        adNative.loadBannerExpressAd(adSlot, new BannerLoadListener(this,posId));
    }

    @Override
    public void adapterShow(ViewGroup adContainer) {
        if(expressAd!=null) {
            adContainer.removeAllViews();
            ADSuyiViewUtil.addAdViewToAdContainer(adContainer, expressAd.getExpressAdView());
            expressAd.setExpressInteractionListener(new BannerInteractionListener(this));
            // Without an Activity context, the banner gets no dislike callback.
            if(context instanceof Activity){
                expressAd.setDislikeCallback((Activity) context, new BannerDislikeListener(this));
            }
            expressAd.render();
        }
    }
}
