/*
 * Requests a splash ad sized from the extra data, passing SplashLoadListener the loader and the
 * position ID, with 5000 as the timeout argument. adapterShow acts only when splashAd is non-null,
 * attaching SplashInteractionListener before placing the view in the container.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class SplashAdLoader extends ADSplashLoader {

    CSJSplashAd splashAd;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // adExtraData must be non-null, because its width and height are read directly.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(adExtraData.getAdWidth(),adExtraData.getAdHeight())
                .build();
        adNative.loadSplashAd(adSlot,new SplashLoadListener(this,posId),5000);
    }

    @Override
    public void adapterShow(ViewGroup adContainer) {
        if(splashAd!=null) {
            splashAd.setSplashAdListener(new SplashInteractionListener(this));
            splashAd.showSplashView(adContainer);
        }
    }
}
