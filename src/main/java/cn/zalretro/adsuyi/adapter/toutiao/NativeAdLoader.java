/*
 * Loads either native express ads or self-rendered feed ads from the bytedance open ad SDK,
 * depending on which entry method was called. Both entries store the request, set isExpress and
 * register with SdkInitializer. success() then branches on isExpress to loadExpressAd or
 * loadFeedAd, which send results to NativeExpressLoadListener or NativeFeedLoadListener. Both
 * adapter lists are released together in adapterRelease.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.toutiao.ads.FeedAdAdapter;
import cn.zalretro.adsuyi.adapter.toutiao.ads.NativeExpressAdapter;
import cn.zalretro.adsuyi.adapter.toutiao.b.InitListener;
import cn.zalretro.adsuyi.adapter.toutiao.c.SdkInitializer;
import cn.zalretro.adsuyi.adapter.toutiao.d.TTAdConfigFactory;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName：NativeAdLoader
 * Description：原生广告加载器
 */
public class NativeAdLoader extends ADNativeLoader implements InitListener{

    private String codeId;
    private ADExtraData extraData;
    private Context context;
    /**
     * Picks the branch in success(). Both entry methods share these fields, so the latest call
     * decides which kind of ad is loaded.
     */
    private boolean isExpress;

    /**
     * Both lists start empty and are released together by adapterRelease, whichever mode was used.
     */
    List<NativeExpressAdapter> expressAds = new ArrayList<>();
    List<FeedAdAdapter> feedAds = new ArrayList<>();

    @Override
    public void adapterLoadExpressAd(Context context, String codeId, ADExtraData extraData) {
        // A true isBelowAndroidN() fails the request immediately, before isExpress or any field is
        // touched.
        if (TTAdConfigFactory.isBelowAndroidN()){
            callFailed(TTAdConfigFactory.errorCode, TTAdConfigFactory.errorMessage);
            return;
        }
        // Set before registering so that success() takes the express branch.
        isExpress = true;
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        SdkInitializer.getInstance().registerListener(this);
    }

    @Override
    public void adapterLoadNativeAd(Context context, String codeId, ADExtraData extraData) {
        if (TTAdConfigFactory.isBelowAndroidN()){
            callFailed(TTAdConfigFactory.errorCode, TTAdConfigFactory.errorMessage);
            return;
        }
        // False sends success() to the feed branch instead.
        isExpress = false;
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        SdkInitializer.getInstance().registerListener(this);
    }

    @Override
    public void adapterRelease() {
        SdkInitializer.getInstance().unregisterListener(this);
        ADSuyiAdUtil.releaseList(expressAds);
        ADSuyiAdUtil.releaseList(feedAds);
    }

    @Override
    public void fail(int code, String desc) {
        callFailed(code,desc);
    }

    @Override
    public void success() {
        // context and extraData must both have been set by an entry method; otherwise the request
        // fails with -1 before either load runs.
        if (context!=null&&extraData!=null){
            if (isExpress){
                loadExpressAd(context, codeId,extraData);
            }else {
                loadFeedAd(context, codeId,extraData);
            }
        }else {
            callFailed(-1,"广告请求配置异常");
        }
    }

    private void loadExpressAd(final Context context, String codeId, ADExtraData extraData) {
        TTAdNative ttAdNative = SdkInitializer.getInstance().createAdNative2(context);
        // A null from createAdNative2 fails the request with -1 and no slot is built.
        if (ttAdNative==null){
            callFailed(-1,"头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        float density = ADSuyiSdk.getInstance().getInitiallyDensity();
        // Pixel sizes are turned into dp by the initial density, with a height of 0 or less sent
        // as 0. For example, 720 px wide at density 2.0 with height 0 asks for 360 by 0. The
        // original pixel sizes go to the listener unchanged.
        int adWidth = extraData.getAdWidth();
        int adHeight = extraData.getAdHeight();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(extraData.getAdCount())
                .setExpressViewAcceptedSize(adWidth/density,adHeight<=0?0:adHeight/density)
                .setImageAcceptedSize(640,320)
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new NativeExpressLoadListener(this,context,adWidth,adHeight));
    }

    private void loadFeedAd(final Context context, String codeId, ADExtraData extraData) {
        TTAdNative ttAdNative = SdkInitializer.getInstance().createAdNative2(context);
        // As in the express branch, a null from createAdNative2 ends the request with -1.
        if (ttAdNative==null){
            callFailed(-1,"头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // The feed slot sets no express size, only the ad count from extraData and a fixed 640 by
        // 320 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(extraData.getAdCount())
                .setImageAcceptedSize(640,320)
                .build();
        // Feed results go to NativeFeedLoadListener, which receives only this loader, not the
        // context or sizes.
        ttAdNative.loadFeedAd(adSlot, new NativeFeedLoadListener(this));
    }

}
