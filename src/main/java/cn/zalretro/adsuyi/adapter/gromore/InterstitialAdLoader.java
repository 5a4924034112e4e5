/*
 * Loads a vertical full-screen video ad for a placement id through the ad SDK and passes results
 * to a load listener bound to this loader. It later shows the stored ad on an Activity with an
 * interaction listener attached. Loading must come before showing, because adapterShow acts only
 * once fullScreenAd holds an ad.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class InterstitialAdLoader extends ADInterstitialLoader {

    /**
     * Ad that adapterShow displays; while it is null, showing is skipped.
     */
    TTFullScreenVideoAd fullScreenAd;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        MediationAdSlot mediationAdSlot = new MediationAdSlot
                .Builder()
                .setMuted(adExtraData.isMute())
                .setVolume( adExtraData.isMute() ? 0.0f : 0.7f )
                .setBidNotify(true)
                .build();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(mediationAdSlot)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new InterstitialLoadListener(this,posId));
    }

    @Override
    public void adapterShow(Context context) {
        if(context!=null && context instanceof Activity && fullScreenAd!=null){
            // The interaction listener is attached just before showing, so events from this
            // display reach this loader.
            fullScreenAd.setFullScreenVideoAdInteractionListener(new InterstitialInteractionListener(this));
            fullScreenAd.showFullScreenVideoAd((Activity)context);
        }
    }

}
