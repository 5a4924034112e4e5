/*
 * Loads one banner express ad through the bytedance open ad SDK and places it in a caller's
 * container. adapterLoadAd only records the request and registers with the SdkInitializer
 * singleton. The real request starts in the success() callback, which builds an AdSlot in
 * loadBannerAd and hands results to BannerLoadListener. expressAd is never assigned inside this
 * class, yet it is what adapterShow, hasExpired and adapterRelease work on.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.toutiao.b.InitListener;
import cn.zalretro.adsuyi.adapter.toutiao.c.SdkInitializer;
import cn.zalretro.adsuyi.adapter.toutiao.d.TTAdConfigFactory;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Map;

/**
 * ClassName：BannerAdLoader
 * Description：横幅加载器 - SDK加载器
 */
public class BannerAdLoader extends ADBannerLoader implements InitListener{

    private String codeId;
    private ADExtraData extraData;
    private Context context;
    /**
     * Package-visible and not assigned in this class. While it is null, adapterShow does nothing,
     * hasExpired reports true and adapterRelease skips destroy.
     */
    TTNativeExpressAd expressAd;

    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData extraData) {
        // When the factory's isBelowAndroidN() check is true, the request fails at once with the
        // factory's shared error code and message and never registers for initialization.
        if (TTAdConfigFactory.isBelowAndroidN()){
            callFailed(TTAdConfigFactory.errorCode, TTAdConfigFactory.errorMessage);
            return;
        }
        // These are stored before registering because success() reads them, and it fails the
        // request with -1 if context or extraData is still null.
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        SdkInitializer.getInstance().registerListener(this);
    }

    @Override
    public void adapterRelease() {
        SdkInitializer.getInstance().unregisterListener(this);
        if (expressAd!=null){
            expressAd.destroy();
        }
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // Without a loaded ad or a container there is nothing to show, so the call returns
        // silently and reports no failure.
        if (expressAd==null|| container==null){
            return;
        }
        // Clearing the container first leaves the banner view as its only child.
        container.removeAllViews();
        ADSuyiViewUtil.addAdViewToAdContainer(container,expressAd.getExpressAdView());
        expressAd.setExpressInteractionListener(new BannerInteractionListener(this));
        expressAd.setExpressInteractionListener(new BannerRenderListener(this));

        // The dislike callback needs an Activity, so it is attached only when the context stored
        // at load time is one. The container's own context is not consulted.
        if (context instanceof Activity){
            expressAd.setDislikeCallback((Activity) context, new BannerDislikeListener(this));
        }
        // Render is requested only after the view is in the container and the listeners are set.
        expressAd.render();

    }

    @Override
    public void fail(int code, String desc) {
        callFailed(code,desc);
    }

    @Override
    public void success() {
        // success() is the InitListener callback that starts the real load, and it relies on the
        // fields set in adapterLoadAd.
        if (context!=null&&extraData!=null){
            loadBannerAd(context, codeId,extraData);
        }else {
            callFailed(-1,"广告请求配置异常");
        }
    }

    @Override
    public boolean hasExpired() {
        // With a mediation manager, the result is the inverse of isReady(). With no ad or no
        // manager, the ad counts as expired.
        if (expressAd!=null&&expressAd.getMediationManager()!=null){
            return !expressAd.getMediationManager().isReady();
        }else {
            return true;
        }
    }

    private void loadBannerAd(Context context, String codeId, final ADExtraData extraData) {
        // A null from createAdNative2 ends the request with -1 and an init-failure message instead
        // of building a slot.
        TTAdNative ttAdNative = SdkInitializer.getInstance().createAdNative2(context);
        if (ttAdNative==null){
            callFailed(-1,"头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        float acceptedWidth = extraData.getAdWidth();
        float acceptedHeight = extraData.getAdHeight();

        Map<String, Object> map = extraData.getExtraMap();
        float expressWidth = acceptedWidth;
        float expressHeight = acceptedHeight;
        // Only a Float value under tt_autosize_width is used. An Integer or Double under that key
        // is ignored and the requested size is kept.
        if (map!=null
                &&map.containsKey("tt_autosize_width")
                &&map.get("tt_autosize_width") instanceof Float){
            float autoWidth = (float) map.get("tt_autosize_width");
            if (autoWidth > 0) {
                expressWidth = autoWidth; // 自适应广告使用autoWidth作为宽度
                // Height is scaled to keep the requested aspect ratio. For example, a requested
                // 300 by 150 with an autosize width of 360 gives 360 by 180.
                expressHeight = acceptedHeight * autoWidth / acceptedWidth;
            }
        }

        // Sizes here are in pixels. The express view size is divided by the SDK's initial density
        // to get dp, e.g. 360 px at density 3.0 becomes 120, while the image size gets the raw
        // pixels.
        float density = ADSuyiSdk.getInstance().getInitiallyDensity();
        AdSlot adSlot = new AdSlot.Builder()
                //广告位ID
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth/density,expressHeight/density)
                .setImageAcceptedSize((int) expressWidth,(int) expressHeight)
                .build();
        // Exactly one ad is requested, and results go to BannerLoadListener, which is given this
        // loader.
        ttAdNative.loadBannerExpressAd(adSlot, new BannerLoadListener(this));
    }

}
