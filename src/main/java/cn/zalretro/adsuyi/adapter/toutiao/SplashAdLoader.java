/*
 * Loads and shows a splash ad from the ad SDK in one of two forms, chosen by the extra data's ad
 * type: a native splash ad, or a native express ("flow") ad shown in the splash slot.
 * adapterLoadAd only stores the request and registers this loader with SdkInitializer as an
 * InitListener. success() then picks the load path, and fail() forwards the error. The splashAd
 * and flowAd fields are package-visible and never assigned in this class. adapterShow, hasExpired
 * and adapterRelease read them and branch on adType, which success() sets.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.toutiao.ads.ExpressAdHolder;
import cn.zalretro.adsuyi.adapter.toutiao.b.InitListener;
import cn.zalretro.adsuyi.adapter.toutiao.c.SdkInitializer;
import cn.zalretro.adsuyi.adapter.toutiao.util.ScreenUtil;
import cn.zalretro.adsuyi.adapter.toutiao.d.TTAdConfigFactory;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class SplashAdLoader extends ADSplashLoader implements InitListener {

    /**
     * Null means no native splash ad is held; hasExpired then reports expired and adapterShow
     * shows nothing.
     */
    CSJSplashAd splashAd;
    ExpressAdHolder flowAd;
    private Context context;
    private String codeId;
    private ADExtraData extraData;
    /**
     * Set from the extra data in success(). Until then it is null, so adapterShow and hasExpired
     * take the native splash branch.
     */
    private String adType;


    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData adExtras) {
        // When the factory check reports true, the request fails at once with the factory's fixed
        // code and message, and no listener is registered.
        if(TTAdConfigFactory.isBelowAndroidN()){
            callFailed(TTAdConfigFactory.errorCode, TTAdConfigFactory.errorMessage);
            return;
        }

        this.context = context;
        this.codeId = codeId;
        this.extraData = adExtras;

        // The fields are stored before registering because success(), the InitListener callback,
        // reads all three of them.
        SdkInitializer.getInstance().registerListener(this);
    }

    @Override
    public void adapterRelease() {
        SdkInitializer.getInstance().unregisterListener(this);
        // The mediation manager can be null, so it is checked before destroy is called.
        if(splashAd != null && splashAd.getMediationManager() != null){
            splashAd.getMediationManager().destroy();
        }
    }

    @Override
    public void adapterShow(ViewGroup adContainer) {
        // Branches on the same adType that success() used to pick the load path. The listener is
        // attached before showIn, so the ad has it when showIn renders.
        if("flow".equals(adType)){
            if(flowAd != null){
                flowAd.setInteractionListener(new SplashExpressInteractionListener(this));
                flowAd.showIn(adContainer);
            }
        } else {
            if(splashAd != null){
                // isShowCustomSkip returns true. When the base loader reports a custom skip view,
                // the SDK's own skip button is hidden so only one skip control shows.
                if(isSetSkipView())
                    splashAd.hideSkipButton();
                splashAd.setSplashAdListener(new SplashAdShowListener(this));
                splashAd.showSplashView(adContainer);
            }
        }
    }

    @Override
    public boolean isShowCustomSkip() {
        // Always true, so the framework treats this loader as supporting a custom skip view.
        return true;
    }

    /**
     * 初始化失败
     * */
    @Override
    public void fail(int errorCode, String message) {
        callFailed(errorCode, message);
    }

    /**
     * 判断广告是否过期
     * */
    @Override
    public boolean hasExpired() {
        boolean expired;
        // A missing ad or mediation manager counts as expired. Otherwise the ad is expired exactly
        // when the SDK does not report it ready.
        if("flow".equals(adType)){
            if(flowAd == null) return true;
            expired = !flowAd.isReady2();
        } else {
            if(splashAd == null || splashAd.getMediationManager() == null) return true;
            expired = !splashAd.getMediationManager().isReady();
        }
        return expired;
    }

    /**
     * 初始化成功，开始加载广告
     * */
    @Override
    public void success() {
        // context and extraData are only set by adapterLoadAd, so a callback that arrives without
        // them fails with code -1.
        if(context == null || extraData == null){
            callFailed(-1, "广告请求配置异常");
            return;
        }

        // Any value other than "flow", including null, leads to the native splash path.
        adType = extraData.getAdType();
        if("flow".equals(adType)){
            loadNativeExpressAd(context, codeId, extraData);
        } else {
            loadSplashAd(context, codeId, extraData);
        }
    }

    /**
     * 加载开屏
     * */
    private void loadSplashAd(Context context, String codeId, ADExtraData extraData) {
        // 1.创建TTAdNative
        TTAdNative ad = SdkInitializer.getInstance().createAdNative2(context);
        // A null TTAdNative fails the request with code -1 instead of loading.
        if(ad == null) {
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }

        // 2.计算模板展示的大小
        int imageWidth = ScreenUtil.getScreenWidth(context);
        int imageHeight = ScreenUtil.getScreenHeight(context);
        // For immersive requests the status bar height is added to the screen height. For example,
        // a 2340 px screen with a 72 px status bar gives 2412 px.
        if(extraData.isImmersive()) imageHeight += ScreenUtil.getStatusBarHeight(context);

        float expressViewWidth = ScreenUtil.getScreenWidthDp(context);
        float expressViewHeight = ScreenUtil.px2dp(context, imageHeight);

        if(extraData != null){
            // A positive requested width replaces the screen width and its dp value is recomputed.
            // Zero or negative keeps the screen size.
            if(extraData.getAdWidth() > 0) {
                imageWidth = extraData.getAdWidth();
                expressViewWidth = ScreenUtil.px2dp(context, imageWidth);
            }

            if(extraData.getAdHeight() > 0) {
                // The requested height also gets the status bar height added, whether or not the
                // request is immersive. For example, 1800 + 72 gives 1872 px.
                imageHeight = (int) (extraData.getAdHeight() + ScreenUtil.getStatusBarHeight(context));
                expressViewHeight = ScreenUtil.px2dp(context, imageHeight);
            }
        }

        // The express size is in dp and the image size in pixels. The request is then made with a
        // 5000 ms load timeout.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .build();

        // 3.加载广告
        ad.loadSplashAd(adSlot, new SplashAdLoadListener(this), 5000);
    }

    /**
     * 加载模板
     * */
    private void loadNativeExpressAd(Context context, String codeId, ADExtraData extraData) {
        // 1.创建TTAdNative
        TTAdNative ad = SdkInitializer.getInstance().createAdNative2(context);
        if(ad == null) {
            callFailed(-1, "头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // 2.计算模板展示的大小
        int width = ScreenUtil.getScreenWidth(context);
        int height = ScreenUtil.getScreenHeight(context);
        // The mediation slot builder only changes when shake is disabled; otherwise it is built
        // with its defaults.
        MediationAdSlot.Builder mBuilder = new MediationAdSlot.Builder();
        if(extraData != null){
            if(extraData.getAdWidth() > 0) {
                width = extraData.getAdWidth();
            }

            // Unlike the native splash path, no status bar height is added here, and the sizes
            // stay in pixels until divided below.
            if(extraData.getAdHeight() > 0) {
                height = extraData.getAdHeight();
            }

            if(extraData.isAdShakeDisable()){
                mBuilder.setSplashShakeButton(false);
            }
        }

        // 3.创建模板大小的AdSlot对象
        float density = ADSuyiSdk.getInstance().getInitiallyDensity();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width / density, height / density)
                .setImageAcceptedSize(width, height)
                .setMediationAdSlot(mBuilder.build())
                .build();

        ad.loadNativeExpressAd(adSlot, new SplashExpressLoadListener(this));
    }
}
