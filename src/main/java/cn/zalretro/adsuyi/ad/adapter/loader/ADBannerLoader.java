/*
 * Loads banner ads on the shared loader flow. The base class decides whether a request came from
 * bidding, parallel preloading or a normal load, and this subclass builds the banner listener and
 * ad info. requestAd takes the width from the screen or from a size the caller supplied, and
 * derives the height from the platform slot's aspect ratio. It then hands both to adapterLoadAd.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.internal.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBannerInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADBannerListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

/**
 * 描述：横幅广告加载器
 */
public class ADBannerLoader extends ADBaseLoader<ADSuyiBannerAd, ADSuyiBannerAdListener, ADBannerListener, ADBannerInfo> {

    /**
     * Empty here, so it does nothing unless a subclass overrides it to put the banner into the
     * container.
     */
    public void adapterShow(ViewGroup viewGroup) {

    }

    /**
     * This final override keeps the base routing, which tries bidding first, then the parallel
     * callback, then the listener.
     */
    @Override
    public final void callFailed(int errorCode, String errorMsg) {
        super.callFailed(errorCode, errorMsg);
    }

    /**
     * Delivers only when both adInfo and the listener exist. A call before callSuccess has built
     * adInfo, or after release has cleared the listener, is silently dropped.
     */
    @Override
    protected final void notifyAdReceived() {
        if (adInfo != null && adListener != null) {
            adListener.onAdReceive((ADBannerInfo) adInfo);
        }
    }

    /**
     * The adapter hook and adInfo cleanup run before super.release nulls the listener and
     * callbacks. adInfo itself stays referenced.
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
     * All three listener hooks build the same wrapper, so bidding, parallel and normal loads
     * report through identical banner callbacks. They read getPosId and getPosName, so
     * adapterParams must already be set.
     */
    @Override
    protected final void createListener(ADSuyiBannerAdListener baseAdListener) {
        adListener = new ADBannerListener(getPosId(), getPosName(), baseAdListener);
    }

    @Override
    protected final void initListener(ADSuyiBannerAdListener baseAdListener) {
        adListener = new ADBannerListener(getPosId(), getPosName(), baseAdListener);
    }

    @Override
    protected final void initParallelListener(ADSuyiBannerAdListener baseAdListener) {
        adListener = new ADBannerListener(getPosId(), getPosName(), baseAdListener);
    }

    @Override
    protected void createAdInfo() {
        adInfo = new ADBannerInfo(adapterParams, this);
    }

    @Override
    protected final void requestAd() {
        // Returns without any failure callback if the ad was released, or if the platform, slot or
        // listener is missing.
        boolean adInvalid = ADSuyiAdUtil.isReleased(mADSSPAd) || adapterParams == null
                || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null
                || adListener == null;
        if (adInvalid) {
            return;
        }
        float width;
        float height;
        ADSuyiAdSize adSize = adapterParams.getPlatformPosId().getAdSize();
        // A missing slot size falls back to 640x100, which only affects the aspect ratio used for
        // the height.
        if(adSize == null){
            adSize = new ADSuyiAdSize(640, 100);
        }
        ADSuyiExtraParams extraParams = mADSSPAd.getLocalExtraParams();

        // The default width is the full screen width. A positive width in the caller's local extra
        // params overrides it, and their height is ignored.
        int expectWidth = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());

        Map<String, Object> extraMap = null;
        if (extraParams != null) {
            ADSuyiAdSize localAdSize = extraParams.getAdSize();
            if (localAdSize != null && localAdSize.getWidth() > 0) {
                expectWidth = localAdSize.getWidth();
            }
            extraMap = extraParams.getExtraMap();
        }
        width = expectWidth;
        // 高度按平台广告位尺寸的宽高比计算
        height = (int) (width / ((float)adSize.getWidth() / adSize.getHeight()));

        ADExtraData extraData = new ADExtraData();
        // Shake stays enabled for banners no matter what the local extra params say.
        extraData.setAdShakeDisable(false);
        extraData.setAdWidth((int) width);
        extraData.setAdHeight((int) height);
        extraData.setAdType(adapterParams.getPlatformPosId().getAdType());
        extraData.setExtraMap(extraMap);
        extraData.setAdCount(adapterParams.getCount());
        // Hyphens are stripped from the slot id before it reaches the adapter.
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), extraData);
    }
}
