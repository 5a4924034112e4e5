/*
 * Loads and shows a KsAdSDK reward video using the same init-then-load pattern: adapterLoadAd
 * stores the id and extra data, and the load starts directly or after onSuccess from
 * KsadInitManager. loadAd builds the scene, attaching reward callback extra data only when it is
 * present, and records mute and orientation for playback. The rewardAd field is package-visible
 * and is not assigned here; show, expiry, bidding and release all read it.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.ksad.bid.wrapper.KsRewardBidWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.AdIdParser;
import cn.zalretro.adsuyi.adapter.ksad.util.BiddingReporter;
import cn.zalretro.adsuyi.adapter.ksad.manager.KsadInitManager;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.ArrayList;

/**
 * 快手联盟Vod
 */
public class RewardVodAdLoader extends ADRewardLoader implements KsInitCallback {
    /**
     * Becomes true on the first onSuccess, after which loads bypass the init manager.
     */
    private boolean initialized;

    private String posId;
    private ADExtraData extraData;
    KsRewardVideoAd rewardAd;
    private boolean mute,landscape;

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
        // A parsed id of 0 is treated as a parse failure and reported with code -1 before any SDK
        // call.
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(posId);
        if (this.extraData != null) {
            // A null or empty reward callback map is skipped, so the scene carries no reward extra
            // data.
            if (this.extraData.getRewardCallbackExtraData()!=null&&this.extraData.getRewardCallbackExtraData().size()>0)  {
                builder.rewardCallbackExtraData(this.extraData.getRewardCallbackExtraData());
            }
            // Stored in fields because they are applied only later, in adapterShow's play config.
            mute=this.extraData.isMute();
            // orientation 2 means landscape
            landscape=2==this.extraData.getScreenOrientation();
        }
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardLoadListener(RewardVodAdLoader.this));
    }

    @Override
    public void adapterBiddingResult(int lossReason, ArrayList<Double> secondPrices) {
        if (rewardAd == null) {
            return;
        }
        KsRewardBidWrapper rewardBidWrapper = new KsRewardBidWrapper(rewardAd);
        // A lossReason of 99 uses the plain report; any other value is sent with the reason.
        if (lossReason == 99) {
            BiddingReporter.sendResult(rewardBidWrapper, secondPrices);
        } else {
            BiddingReporter.sendResultWithReason(rewardBidWrapper, lossReason, secondPrices);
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
        rewardAd = null;
    }

    @Override
    public void adapterShow(Context context) {
        // Show returns silently when the context is null or not an Activity, or when no ad is
        // held.
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        if(rewardAd==null){
            return;
        }
        // Sound is the inverse of mute; for example, mute true gives videoSoundEnable(false).
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(landscape)
                .videoSoundEnable(!mute)
                .build();

        rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
        rewardAd.showRewardVideoAd((Activity) context, playConfig);
    }

    @Override
    public boolean hasExpired() {
        // Having no ad counts as expired; otherwise the SDK's isAdEnable decides.
        if (rewardAd == null) {
            return true;
        }
        return !rewardAd.isAdEnable();
    }

    @Override
    public void onFail(int code, String msg) {
        callFailed(code, msg);
    }

    @Override
    public void onSuccess() {
        // The guard makes init success start at most one load.
        if (!initialized) {
            initialized = true;
            loadAd();
        }
    }
}
