/*
 * Requests draw-style express video ads through the bytedance open ad SDK. adapterLoadAd stores
 * the request and registers with SdkInitializer. Its success() callback calls loadDrawVodAd, which
 * builds an AdSlot and passes results to DrawVodLoadListener along with the context and extra
 * data. The ads list of DrawVodAdapter objects is released as a whole in adapterRelease.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADDrawVodLoader;
import cn.zalretro.adsuyi.adapter.toutiao.ads.DrawVodAdapter;
import cn.zalretro.adsuyi.adapter.toutiao.b.InitListener;
import cn.zalretro.adsuyi.adapter.toutiao.c.SdkInitializer;
import cn.zalretro.adsuyi.adapter.toutiao.d.TTAdConfigFactory;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName：DrawVodAdLoader
 * Description：Draw视频广告加载器
 */
public class DrawVodAdLoader extends ADDrawVodLoader implements InitListener{

    private String codeId;
    private ADExtraData extraData;
    private Context context;
    /**
     * Package-visible list that starts empty and is handed to ADSuyiAdUtil.releaseList on release.
     */
    List<DrawVodAdapter> ads = new ArrayList<>();

    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData extraData) {
        // A true isBelowAndroidN() fails the request immediately with the factory's code and
        // message, without registering.
        if (TTAdConfigFactory.isBelowAndroidN()){
            callFailed(TTAdConfigFactory.errorCode, TTAdConfigFactory.errorMessage);
            return;
        }
        this.context = context;
        this.codeId = codeId;
        this.extraData = extraData;

        // The fields above are set first because success() reads them and fails with -1 if context
        // or extraData is null.
        SdkInitializer.getInstance().registerListener(this);
    }

    @Override
    public void adapterRelease() {
        SdkInitializer.getInstance().unregisterListener(this);
        ADSuyiAdUtil.releaseList(ads);
    }

    @Override
    public void fail(int code, String desc) {
        callFailed(code,desc);
    }

    @Override
    public void success() {
        if (context!=null&&extraData!=null){
            loadDrawVodAd(context, codeId,extraData);
        }else {
            callFailed(-1,"广告请求配置异常");
        }
    }

    /**
     * This method is public, but calling it directly skips the null check success() does, so
     * extraData must be non-null here.
     */
    public void loadDrawVodAd(final Context context, String codeId, ADExtraData extraData) {
        TTAdNative ttAdNative = SdkInitializer.getInstance().createAdNative2(context);
        if (ttAdNative==null){
            callFailed(-1,"头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // Width and height are divided by the initial density to get dp, and a height of zero or
        // less is sent as 0. For example, 1080 px wide at density 3.0 with height 0 gives 360 by
        // 0. The ad count comes from extraData and the image size is fixed at 640 by 320.
        float density = ADSuyiSdk.getInstance().getInitiallyDensity();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(extraData.getAdCount())
                .setExpressViewAcceptedSize(extraData.getAdWidth()/density,extraData.getAdHeight()<=0?0:extraData.getAdHeight()/density)
                .setImageAcceptedSize(640,320)
                .build();
        ttAdNative.loadExpressDrawFeedAd(adSlot, new DrawVodLoadListener(this,context,extraData));
    }

}
