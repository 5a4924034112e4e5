/*
 * Adapts the KsAdSDK interstitial ad to the mediation loader contract. adapterLoadAd stores the
 * position id and extra data, then initThenLoad either loads at once or registers this object with
 * KsadInitManager, so that onSuccess starts the first load once the SDK is ready. loadAd parses
 * the id, reads the mute, orientation and close-view options, and hands the request to the SDK
 * with an InterstitialLoadListener bound to this loader. The interstitialAd field is
 * package-visible and is not assigned here; showing, bidding and release all read it. adapterShow
 * chooses between the SDK's own display and KsInterstitialActivity depending on the close-view
 * settings.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.ksad.autoclose.KsInterstitialActivity;
import cn.zalretro.adsuyi.adapter.ksad.bid.wrapper.KsInterstitialBidWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.AdIdParser;
import cn.zalretro.adsuyi.adapter.ksad.util.BiddingReporter;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.ArrayList;

/**
 * 快手联盟插屏
 */
public class InterstitialAdLoader extends ADInterstitialLoader implements KsInitCallback {
    /**
     * Set only by onSuccess; once it is true, later load requests skip the init manager and load
     * directly.
     */
    private boolean initialized;

    private String posId;
    private ADExtraData extraData;
    KsInterstitialAd interstitialAd;
    /**
     * Filled in loadAd and read later at show time; when extraData is null, mute and landscape
     * keep their previous values, which start as false.
     */
    private boolean mute, landscape, showCloseView;
    private int closeTime;

    private void showAd(Context context) {
        if (context == null) {
            return;
        }
        if (interstitialAd == null) {
            return;
        }
        // A Context that is not an Activity is ignored without any callback, because
        // showInterstitialAd needs an Activity.
        if (context instanceof Activity) {
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(landscape)
                    .videoSoundEnable(!mute)
                    .build();
            // The listener is attached just before showing, so interaction callbacks reach this
            // loader.
            interstitialAd.setAdInteractionListener(new InterstitialInteractionListener(InterstitialAdLoader.this));
            interstitialAd.showInterstitialAd((Activity) context, playConfig);
        }
    }

    private void initThenLoad() {
        if (initialized) {
            loadAd();
        } else {
            // Not initialized yet: the init manager is reset and given this object as its
            // callback, and onSuccess or onFail continues the flow.
            KsadInitManager.getInstance().resetAppId();
            KsadInitManager.getInstance().setSplashStartCallback(this);
        }
    }

    private void loadAd() {
        long posId = AdIdParser.parse(this.posId);
        // A parsed id of 0 is treated as a parse failure; the load is reported as failed with code
        // -1 and the SDK is never called.
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        if (this.extraData != null) {
            mute = this.extraData.isMute();
            // orientation 2 means landscape
            landscape = 2 == this.extraData.getScreenOrientation();
        }
        // Both values come from the extra map, with fallbacks of false and 0, so a missing key
        // leaves the custom close view off.
        showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData, "showCloseView", false);
        closeTime = ADSSPExtraUtil.getExtraMapValue(extraData, "closeTime", 0);
        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new InterstitialLoadListener(InterstitialAdLoader.this));
    }

    @Override
    public void adapterBiddingResult(int lossReason, ArrayList<Double> secondPrices) {
        // Nothing is reported when no ad has been loaded or after release.
        if (interstitialAd == null) {
            return;
        }
        KsInterstitialBidWrapper interstitialBidWrapper = new KsInterstitialBidWrapper(interstitialAd);
        // A lossReason of 99 takes the plain result report; any other value is sent together with
        // the reason. secondPrices is passed in both cases.
        if (lossReason == 99) {
            BiddingReporter.sendResult(interstitialBidWrapper, secondPrices);
        } else {
            BiddingReporter.sendResultWithReason(interstitialBidWrapper, lossReason, secondPrices);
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
        // After release, show and bidding calls return early because the ad is null.
        extraData = null;
        interstitialAd = null;
    }

    @Override
    public void adapterShow(Context context) {
        // Example: showCloseView true with closeTime 5 goes through KsInterstitialActivity, while
        // closeTime 0 falls back to showAd even when showCloseView is true.
        if (showCloseView && closeTime > 0) {
            showWithCloseView(context);
        } else {
            showAd(context);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        callFailed(code, msg);
    }

    @Override
    public void onSuccess() {
        // The guard ensures init success starts only one load, even if the callback fires again.
        if (!initialized) {
            initialized = true;
            loadAd();
        }
    }

    private void showWithCloseView(Context context) {
        if (context == null) {
            return;
        }
        if (interstitialAd == null) {
            return;
        }
        // Unlike showAd, this path accepts any non-null Context; the activity receives the ad, a
        // close listener and both close options.
        KsInterstitialActivity.start(context, interstitialAd, new InterstitialCloseListener(InterstitialAdLoader.this), showCloseView, closeTime);
    }
}
