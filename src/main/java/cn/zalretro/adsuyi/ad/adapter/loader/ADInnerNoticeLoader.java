/*
 * Loads inner notice ads on the shared loader flow, with an extra skip callback forwarded to the
 * wrapped listener. Its request carries an empty extra data object and the ad's context rather
 * than an activity. So no size, mute, shake, orientation or count reaches the adapter.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADInnerNoticeInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInnerNoticeListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 描述：内部通知广告加载器
 */
public class ADInnerNoticeLoader extends ADBaseLoader<ADSuyiInnerNoticeAd, ADSuyiInnerNoticeAdListener, ADInnerNoticeListener, ADInnerNoticeInfo> {

    /**
     * Empty here; display takes an activity and does nothing unless a subclass overrides it.
     */
    public void adapterShow(Activity activity) {

    }

    @Override
    public final void callFailed(int errorCode, String errorMsg) {
        super.callFailed(errorCode, errorMsg);
    }

    /**
     * Forwards a skip with the current adInfo, which may still be null; does nothing once release
     * has cleared the listener.
     */
    public final void callSkip() {
        if (adListener != null) {
            adListener.onAdSkip(adInfo);
        }
    }

    /**
     * Delivers only after callSuccess has built adInfo and while the listener still exists.
     */
    @Override
    protected final void notifyAdReceived() {
        if (adInfo != null && adListener != null) {
            adListener.onAdReceive((ADInnerNoticeInfo) adInfo);
        }
    }

    /**
     * Adapter and info cleanup come before the base reset, which nulls the listener and callbacks.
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
     * One wrapper serves all three setup paths. adapterParams must be set so the slot id and name
     * resolve.
     */
    @Override
    protected final void createListener(ADSuyiInnerNoticeAdListener baseAdListener) {
        adListener = new ADInnerNoticeListener(getPosId(), getPosName(),baseAdListener);
    }

    @Override
    protected final void initListener(ADSuyiInnerNoticeAdListener baseAdListener) {
        adListener = new ADInnerNoticeListener(getPosId(), getPosName(),baseAdListener);
    }

    @Override
    protected final void initParallelListener(ADSuyiInnerNoticeAdListener baseAdListener) {
        adListener = new ADInnerNoticeListener(getPosId(), getPosName(),baseAdListener);
    }

    @Override
    protected void createAdInfo() {
        adInfo = new ADInnerNoticeInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // Drops the request silently, without calling callFailed, when the ad was released or the
        // params or listener are absent.
        boolean adInvalid = ADSuyiAdUtil.isReleased(mADSSPAd) || adapterParams == null
                || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null
                || adListener == null;
        if (adInvalid) {
            return;
        }
        ADExtraData extraData = new ADExtraData();
        // Hyphens are removed from the slot id before the adapter sees it.
        adapterLoadAd(mADSSPAd.getContext(), getPosId().replaceAll("-", ""), extraData);
    }
}
