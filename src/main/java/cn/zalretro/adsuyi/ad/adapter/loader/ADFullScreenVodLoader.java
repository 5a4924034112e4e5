/*
 * Loads full-screen video ads on the shared loader flow. Video callbacks forward cache, completion
 * and playback errors to the wrapped listener. requestAd passes the caller's shake choice, the
 * ad's mute flag, the screen orientation and the ad count to adapterLoadAd, but no size. Success,
 * failure and listener setup follow the base routing for bidding, parallel and normal loads.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiFullScreenVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADFullScreenVodInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADFullScreenVodListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiFullScreenVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * 描述：全屏视频广告加载器
 */
public class ADFullScreenVodLoader extends ADBaseLoader<ADSuyiFullScreenVodAd, ADSuyiFullScreenVodAdListener, ADFullScreenVodListener, ADFullScreenVodInfo> {

    /**
     * Empty here, so showing happens only if a subclass overrides it.
     */
    public void adapterShow(Context context) {

    }

    @Override
    public final void callFailed(int errorCode, String errorMsg) {
        super.callFailed(errorCode, errorMsg);
    }

    /**
     * Video callbacks pass adInfo as is, which is null if they fire before callSuccess has built
     * it. They are dropped once release has cleared the listener.
     */
    public final void callVideoCache() {
        if (adListener != null) {
            adListener.onVideoCache(adInfo);
        }
    }

    public final void callVideoComplete() {
        if (adListener != null) {
            adListener.onVideoComplete(adInfo);
        }
    }

    public final void callVideoError(int code, String msg) {
        if (adListener != null) {
            adListener.onVideoError(adInfo, code, msg);
        }
    }

    /**
     * Needs both adInfo and the listener, so a load that never reached callSuccess delivers
     * nothing.
     */
    @Override
    protected final void notifyAdReceived() {
        if (adInfo != null && adListener != null) {
            adListener.onAdReceive(adInfo);
        }
    }

    /**
     * Adapter cleanup and adInfo release run while the base fields are still set; super.release
     * clears those fields afterwards.
     */
    @Override
    public final void release() {
        adapterRelease();
        if (adInfo != null) {
            adInfo.release();
        }
        super.release();
    }

    /**
     * The same wrapper serves normal, bidding and parallel setup. It reads the slot id and
     * platform name, so adapterParams must be set beforehand.
     */
    @Override
    protected final void createListener(ADSuyiFullScreenVodAdListener baseAdListener) {
        adListener = new ADFullScreenVodListener(getPosId(), getPosName(), baseAdListener);
    }

    @Override
    protected final void initListener(ADSuyiFullScreenVodAdListener baseAdListener) {
        adListener = new ADFullScreenVodListener(getPosId(), getPosName(), baseAdListener);
    }

    @Override
    protected final void initParallelListener(ADSuyiFullScreenVodAdListener baseAdListener) {
        adListener = new ADFullScreenVodListener(getPosId(), getPosName(), baseAdListener);
    }

    @Override
    protected void createAdInfo() {
        adInfo = new ADFullScreenVodInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // Returns quietly, with no failure callback, when the ad is released or the platform, slot
        // or listener is missing.
        boolean adInvalid = ADSuyiAdUtil.isReleased(mADSSPAd) || adapterParams == null
                || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null
                || adListener == null;
        if (adInvalid) {
            return;
        }
        Map<String, Object> extraMap = null;
        // Without local extra params, shake stays enabled and the extra map stays null.
        boolean adShakeDisable = false;
        ADSuyiExtraParams extraParams = mADSSPAd.getLocalExtraParams();
        if (extraParams != null) {
            adShakeDisable = extraParams.isAdShakeDisable();
            extraMap = extraParams.getExtraMap();
        }
        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(adShakeDisable);
        // Mute comes from the ad object itself rather than from the extra params.
        extraData.setMute(mADSSPAd.isMute());
        extraData.setExtraMap(extraMap);
        extraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        extraData.setAdCount(adapterParams.getCount());
        // Uses the ad's activity and the slot id with hyphens removed; for example, a-b-c becomes
        // abc.
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), extraData);
    }
}
