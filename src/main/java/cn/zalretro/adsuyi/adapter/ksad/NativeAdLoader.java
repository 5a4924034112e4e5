/*
 * Loads KsAdSDK feed ads in one of two modes: adapterLoadExpressAd sets expressMode for the SDK's
 * config feed, and adapterLoadNativeAd clears it and stores the caller's Context for the native
 * feed. Both modes share the init-then-load path, in which onSuccess from KsadInitManager triggers
 * the first load. loadAd requires extra data, reads mute and the isShowKsCloseView flag, and
 * requests getAdCount ads; the result is reported to a listener bound to this loader.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.ksad.util.AdIdParser;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;

/**
 * 快手联盟信息流广告加载器
 */

public class NativeAdLoader extends ADNativeLoader implements KsInitCallback {
    private boolean initialized;

    private String posId;
    /**
     * Set only in native mode; an express load leaves whatever an earlier native call stored here.
     */
    Context context;
    private ADExtraData extraData;
    boolean mute, showCloseView;
    private boolean expressMode;

    private void initThenLoad() {
        if (initialized) {
            loadAd();
        } else {
            KsadInitManager.getInstance().resetAppId();
            KsadInitManager.getInstance().setSplashStartCallback(this);
        }
    }

    private void loadAd() {
        long posId = AdIdParser.parse(this.posId);
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        // Missing extra data counts as a failure here, because the requested ad count comes from
        // it.
        if (this.extraData == null) {
            callFailed(-1, "ADExtraData is null");
            return;
        }
        mute = this.extraData.isMute();
        // The flag is read only when the key exists; otherwise showCloseView keeps its previous
        // value, which starts as false.
        if (this.extraData.getExtraMap() != null
                && this.extraData.getExtraMap().containsKey("isShowKsCloseView")) {
            try {
                // A null or non-Boolean value throws during the cast or unboxing and is caught,
                // leaving showCloseView unchanged.
                showCloseView = (Boolean) this.extraData.getExtraMap().get("isShowKsCloseView");
            } catch (Exception e) {
            }
        }
        KsScene scene = new KsScene.Builder(posId)
                .adNum(this.extraData.getAdCount())
                .build();
        if (expressMode) {
            KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new ConfigFeedLoadListener(NativeAdLoader.this));
        } else {
            // Native mode needs an Activity; with any other Context, or none, the load fails with
            // code -1 and the SDK is not called.
            if (context instanceof Activity) {
                KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeLoadListener(NativeAdLoader.this));
            } else {
                callFailed(-1, "请传入activity");
            }
        }
    }

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData extraData) {
        expressMode = true;
        this.posId = posId;
        this.extraData = extraData;
        initThenLoad();
    }

    @Override
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData extraData) {
        expressMode = false;
        this.posId = posId;
        this.extraData = extraData;
        this.context = context;
        initThenLoad();
    }

    @Override
    public void onFail(int code, String msg) {
        callFailed(code, msg);
    }

    @Override
    public void onSuccess() {
        // The guard ensures a repeated init success does not start a second load.
        if (!initialized) {
            initialized = true;
            loadAd();
        }
    }
}
