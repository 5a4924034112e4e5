/*
 * Requests express feed ads for a placement id, taking image size and ad count from the extra
 * data, and passes results to a feed load listener that holds this loader and its context.
 * Self-rendered loading is refused at once, and release frees whatever ads adList holds.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.gromore.bean.FeedAdInfo;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.List;

public class NativeAdLoader extends ADNativeLoader {

    List<FeedAdInfo> adList;

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData adExtraData) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // Width and height stay 0 when adExtraData is null, and the ad count is then left at the
        // builder's default.
        int adWidth = 0;
        int adHeight = 0;
        if(adExtraData!=null) {
            adWidth = adExtraData.getAdWidth();
            adHeight = adExtraData.getAdHeight();
        }
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(posId)
                .supportRenderControl()
                .setImageAcceptedSize(adWidth, adHeight);
        if(adExtraData!=null) {
            adSlotBuilder.setAdCount(adExtraData.getAdCount());
        }
        AdSlot adSlot = adSlotBuilder.build();
        adNative.loadFeedAd(adSlot, new FeedLoadListener(this,context,posId));
    }

    @Override
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData adExtraData) {
        // Fails immediately with code -1 and makes no request.
        callFailed(-1,"不支持自渲染类型");
    }

    @Override
    public void adapterRelease() {
        ADSuyiAdUtil.releaseList(adList);
    }
}
