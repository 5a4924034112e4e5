/*
 * Loads a KsAdSDK splash ad and renders it into the container passed to adapterShow. Loading
 * follows the shared init-then-load path, with onSuccess from KsadInitManager starting the first
 * load, and loadAd simply delegates to loadSplash. The splashAd field is package-visible and is
 * not assigned here; bidding, showing, expiry and release all read it.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.ksad.bid.wrapper.KsSplashBidWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.AdIdParser;
import cn.zalretro.adsuyi.adapter.ksad.util.BiddingReporter;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;

import java.util.ArrayList;

/**
 * 快手联盟开屏广告加载器
 */

public class SplashAdLoader extends ADSplashLoader implements KsInitCallback {
    /**
     * Becomes true on the first onSuccess; later loads skip the init manager.
     */
    private boolean initialized;

    private String posId;
    private ADExtraData extraData;
    KsSplashScreenAd splashAd;

    private void initThenLoad() {
        if (initialized) {
            loadAd();
        } else {
            KsadInitManager.getInstance().resetAppId();
            KsadInitManager.getInstance().setSplashStartCallback(this);
        }
    }

    private void loadAd() {
        loadSplash();
    }

    private void loadSplash() {
        long posId = AdIdParser.parse(this.posId);
        // A parsed id of 0 is treated as a parse failure and reported with code -1 before any SDK
        // call.
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(posId);
        if (this.extraData != null) {
            // When extra data asks to disable ad shaking, both shake and rotate interactions are
            // disabled; otherwise no splash extra data is set.
            if (extraData.isAdShakeDisable()) {
                SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
                splashAdExtraData.setDisableShakeStatus(true);
                splashAdExtraData.setDisableRotateStatus(true);
                builder.setSplashExtraData(splashAdExtraData);
            }
        }
        KsScene scene = builder.build();
        // The load listener is bound to this loader so it can report the result.
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashLoadListener(this));
    }

    @Override
    public void adapterBiddingResult(int lossReason, ArrayList<Double> secondPrices) {
        if (splashAd == null) {
            return;
        }
        KsSplashBidWrapper splashBidWrapper = new KsSplashBidWrapper(splashAd);
        // A lossReason of 99 uses the plain report; any other value is sent with the reason.
        if (lossReason == 99) {
            BiddingReporter.sendResult(splashBidWrapper, secondPrices);
        } else {
            BiddingReporter.sendResultWithReason(splashBidWrapper, lossReason, secondPrices);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        this.posId = posId;
        this.extraData = extraData;
        initThenLoad();
    }

    @Override
    public void adapterRelease() {
        // After release, hasExpired returns true and show and bidding calls return early.
        extraData = null;
        splashAd = null;
    }

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        // Nothing happens when no ad is held or when the container is null.
        if (splashAd == null) {
            return;
        }
        if (viewGroup == null) {
            return;
        }
        // The container is emptied first, so the splash view does not sit on top of earlier
        // children.
        viewGroup.removeAllViews();
        KsSplashScreenAd.SplashScreenAdInteractionListener splashScreenAdInteractionListener =
                new SplashInteractionListener(this);
        // The view is built with the container's own Context and a listener bound to this loader.
        View splashView = splashAd.getView(viewGroup.getContext(), splashScreenAdInteractionListener);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // The view is made to fill the container in both directions.
        splashView.setLayoutParams(layoutParams);
        ADSuyiViewUtil.addAdViewToAdContainer(viewGroup, splashView);
    }

    @Override
    public boolean hasExpired() {
        // Having no ad counts as expired; otherwise the SDK's isAdEnable decides.
        if (splashAd == null) {
            return true;
        }
        return !splashAd.isAdEnable();
    }

    @Override
    public void onFail(int code, String msg) {
        callFailed(code, msg);
    }

    @Override
    public void onSuccess() {
        // The guard keeps a repeated init success from starting a second load.
        if (!initialized) {
            initialized = true;
            loadAd();
        }
    }
}
