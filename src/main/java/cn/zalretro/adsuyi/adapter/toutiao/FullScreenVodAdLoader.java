/*
 * Loads and shows one full-screen video ad from the bytedance open ad SDK. adapterLoadAd only
 * records the request and registers with SdkInitializer. success() then starts
 * loadFullScreenVodAd, whose results go to FullScreenVodLoadListener. fullScreenAd is not assigned
 * within this class; adapterShow, hasExpired and adapterRelease act on it when present, and
 * showing needs an Activity.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;
import cn.zalretro.adsuyi.adapter.toutiao.b.InitListener;
import cn.zalretro.adsuyi.adapter.toutiao.c.SdkInitializer;
import cn.zalretro.adsuyi.adapter.toutiao.d.TTAdConfigFactory;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * ClassName：FullScreenVodAdLoader
 * Description：全屏视频加载器
 */
public class FullScreenVodAdLoader extends ADFullScreenVodLoader implements InitListener{

    private String codeId;
    private ADExtraData extraData;
    private Context context;
    /**
     * Package-visible and unassigned here. While it is null, adapterShow returns and hasExpired
     * reports true.
     */
    TTFullScreenVideoAd fullScreenAd;

    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData extraData) {
        // A true isBelowAndroidN() ends the request at once with the factory's error code and
        // message.
        if (TTAdConfigFactory.isBelowAndroidN()){
            callFailed(TTAdConfigFactory.errorCode, TTAdConfigFactory.errorMessage);
            return;
        }
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;
        SdkInitializer.getInstance().registerListener(this);
    }

    @Override
    public void adapterRelease() {
        // Destruction goes through the mediation manager and is skipped when there is no ad or no
        // manager.
        SdkInitializer.getInstance().unregisterListener(this);
        if (fullScreenAd!=null&&fullScreenAd.getMediationManager()!=null){
            fullScreenAd.getMediationManager().destroy();
        }
    }

    @Override
    public void adapterShow(Context context) {
        // Showing needs an Activity. With any other context, or with no ad yet, the call returns
        // without reporting anything.
        if (fullScreenAd==null||!(context instanceof Activity)){
            return;
        }
        // The interaction listener is attached right before showing, so show-time events reach
        // this loader.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenVodInteractionListener(this));
        fullScreenAd.showFullScreenVideoAd((Activity) context);
    }

    @Override
    public void fail(int code, String desc) {
        callFailed(code,desc);
    }

    @Override
    public void success() {
        if (context!=null&&extraData!=null){
            loadFullScreenVodAd(context, codeId,extraData);
        }else {
            callFailed(-1,"广告请求配置异常");
        }
    }

    @Override
    public boolean hasExpired() {
        // The ad counts as expired unless a mediation manager exists and reports isReady().
        if (fullScreenAd!=null&&fullScreenAd.getMediationManager()!=null){
            return !fullScreenAd.getMediationManager().isReady();
        }else {
            return true;
        }
    }

    public void loadFullScreenVodAd(final Context context, String codeId, ADExtraData extraData) {
        TTAdNative ttAdNative = SdkInitializer.getInstance().createAdNative2(context);
        if (ttAdNative==null){
            callFailed(-1,"头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // Sizes come from the display of the passed context, not from extraData. A 1080 by 2340
        // screen at density 3.0 asks for a 360 by 780 express view and a 1080 by 2340 image.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        // Orientation defaults to 1. Only an exact 2 from extraData selects 2, so any other value,
        // such as 0, maps to 1.
        int screenOrientation = 1;
        if (2==extraData.getScreenOrientation()){
            screenOrientation = 2;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width/density,height/density)
                .setImageAcceptedSize(width,height)
                .setOrientation(screenOrientation)
                .build();
        // One ad per request, with results delivered to FullScreenVodLoadListener.
        ttAdNative.loadFullScreenVideoAd(adSlot, new FullScreenVodLoadListener(this));
    }
}
