/*
 * Serves interstitials as full-screen video ads from the bytedance open ad SDK, with an optional
 * countdown close view. Loading goes through SdkInitializer registration and the success()
 * callback, and loadInterstitialAd also reads showCloseView and closeTime from the extra map. When
 * showCloseView is set, adapterShow registers InterstitialLifecycleListener with LifecycleManager
 * for the SDK's activity classes. startCloseCountdown adds a close view to the held activity,
 * releaseAutoClose finishes it, and adapterRelease runs releaseAutoClose before unregistering and
 * destroying the ad.
 */
package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.manager.LifecycleManager;
import cn.zalretro.adsuyi.adapter.toutiao.b.InitListener;
import cn.zalretro.adsuyi.adapter.toutiao.c.SdkInitializer;
import cn.zalretro.adsuyi.adapter.toutiao.d.AutoCloseViewHelper;
import cn.zalretro.adsuyi.adapter.toutiao.d.TTAdConfigFactory;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName：InterstitialAdLoader
 * Description：插屏加载器 - SDK加载器
 */
public class InterstitialAdLoader extends ADInterstitialLoader implements InitListener {

    private String codeId;
    private ADExtraData extraData;
    private Context context;
    TTFullScreenVideoAd videoAd;
    /**
     * Package-visible and not assigned in this class. startCloseCountdown draws on it, and
     * releaseAutoClose finishes and clears it.
     */
    Activity activity;

    /**
     * Both values are read from the extra map in loadInterstitialAd, defaulting to false and 0, so
     * they only hold request settings once a load has started.
     */
    boolean showCloseView;
    private int closeTime;

    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData extraData) {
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
        // The close-view state is cleaned up first, which finishes any held activity before the ad
        // itself is destroyed.
        releaseAutoClose();
        SdkInitializer.getInstance().unregisterListener(this);
        if (videoAd!=null&&videoAd.getMediationManager()!=null){
            videoAd.getMediationManager().destroy();
        }
    }

    /**
     * Uses activity and closeTime as they stand at call time, with InterstitialCloseListener
     * receiving the close events.
     */
    final void startCloseCountdown(){
        AutoCloseViewHelper.addAutoCloseView(activity,closeTime,new InterstitialCloseListener(this));
    }

    @Override
    public void adapterShow(Context context) {
        // The list names the SDK's portrait and landscape stub and full-screen video activity
        // classes for LifecycleManager to watch. This registration runs before the ad and context
        // checks below.
        if (showCloseView){
            List<String> list = new ArrayList<>();
            list.add("com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity");
            list.add("com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity");
            list.add("com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity");
            list.add("com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoLandscapeActivity");
            list.add("com.byted.pangle.m.Stub_Standard_Portrait_Activity");
            list.add("com.byted.pangle.m.Stub_Standard_Landscape_Activity");


            LifecycleManager.getInstance().register(list,new InterstitialLifecycleListener(this));
        }

        // An Activity context and a loaded ad are both required; otherwise nothing is shown.
        if (videoAd==null||!(context instanceof Activity)){
            return;
        }
        videoAd.setFullScreenVideoAdInteractionListener(new InterstitialInteractionListener(this));
        videoAd.showFullScreenVideoAd((Activity) context);
    }

    @Override
    public void fail(int code, String desc) {
        callFailed(code,desc);
    }

    @Override
    public void success() {
        if (context!=null&&extraData!=null){
            loadInterstitialAd(context, codeId,extraData);
        }else {
            callFailed(-1,"广告请求配置异常");
        }
    }

    @Override
    public boolean hasExpired() {
        if (videoAd!=null&&videoAd.getMediationManager()!=null){
            return !videoAd.getMediationManager().isReady();
        }else {
            return true;
        }
    }

    public void releaseAutoClose(){
        // Unregisters from LifecycleManager every time, then finishes the held activity. Clearing
        // the field means a second call does not finish it again.
        LifecycleManager.getInstance().unRegister();
        if (activity!=null){
            activity.finish();
            activity=null;
        }
    }

    private void loadInterstitialAd(final Context context, String codeId, ADExtraData extraData) {
        TTAdNative ttAdNative = SdkInitializer.getInstance().createAdNative2(context);
        if (ttAdNative==null){
            callFailed(-1,"头条SDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }
        // Read on each load, so a new request replaces the previous values. The defaults turn the
        // close view off with a time of 0.
        showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData, "showCloseView",false);
        closeTime = ADSSPExtraUtil.getExtraMapValue(extraData,"closeTime",0);

        // Only an exact 2 from extraData selects orientation 2; any other value gives 1.
        int screenOrientation = 1;
        if (2==extraData.getScreenOrientation()){
            screenOrientation = 2;
        }
        // The express size is fixed at 500 by 500 regardless of extraData, and no ad count is set
        // on this slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(screenOrientation)
                .build();
        // Results of the full-screen video request are delivered to InterstitialLoadListener,
        // which is given this loader.
        ttAdNative.loadFullScreenVideoAd(adSlot, new InterstitialLoadListener(this));
    }

}
