/*
 * Loads immersive video ads through a platform adapter and delivers them to the caller's listener.
 * requestAd checks that the ad object, adapter params and listener are usable. It then works out
 * the requested size from the screen, overridden by positive local size values, and packs that
 * size with the shake flag, extra map and count into ADExtraData for adapterLoadAd. When the
 * adapter reports results, callSuccess(List) stamps and collects each info before handing off to
 * the base success call, and notifyAdReceived passes the collected list to the listener. All three
 * listener-setup hooks build the same ADDrawVodListener.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.internal.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiDrawVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADDrawVodListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：沉浸式视频广告器
 */
public class ADDrawVodLoader extends ADBaseLoader<ADSuyiDrawVodAd, ADSuyiDrawVodAdListener, ADDrawVodListener, ADBaseInfo> {

    /**
     * Rebuilt on every callSuccess(List) call and read by notifyAdReceived; it stays null until
     * the first such call, and is empty rather than null when the adapter returns no infos.
     */
    private List<ADSuyiDrawVodAdInfo> drawVodInfos;

    public void adapterShow(ViewGroup viewGroup) {

    }

    @Override
    public final void callFailed(int errorCode, String errorMsg) {
        super.callFailed(errorCode, errorMsg);
    }

    public <T extends ADDrawVodInfo> void callSuccess(List<T> infos) {
        try {
            drawVodInfos = new ArrayList<>();
            // Null or empty input skips the loop but still reaches the success call below, with an
            // empty list.
            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    // Each info gets the loader's params, listener and position name and id before
                    // it is collected.
                    infos.get(i).setAdapterParams(adapterParams);
                    infos.get(i).setAdListener(adListener);
                    infos.get(i).setPosName(getPosName());
                    infos.get(i).setPosId(getPosId());
                    drawVodInfos.add(infos.get(i));
                }
            }
        } catch (Exception e) {
            // Any exception while stamping reports a failure instead; the return keeps the
            // no-argument callSuccess from also running.
            callFailed(-20136,
                    "渠道沉浸视频数据异常infos对象已清空");
            return;
        }
        callSuccess();
    }

    @Override
    protected final void notifyAdReceived() {
        // Nothing is delivered if callSuccess(List) never ran or no listener was created.
        if (drawVodInfos != null && adListener != null) {
            adListener.onAdReceive(drawVodInfos);
        }
    }

    @Override
    public final void release() {
        // Adapter resources are freed first, then adInfo, and the base release runs last.
        adapterRelease();
        if (adInfo != null) {
            adInfo.release();
        }
        super.release();
    }

    @Override
    protected final void createListener(ADSuyiDrawVodAdListener baseAdListener) {
        adListener = new ADDrawVodListener(getPosId(), getPosName(), baseAdListener);
    }

    @Override
    protected final void initListener(ADSuyiDrawVodAdListener baseAdListener) {
        adListener = new ADDrawVodListener(getPosId(), getPosName(), baseAdListener);
    }

    @Override
    protected final void initParallelListener(ADSuyiDrawVodAdListener baseAdListener) {
        adListener = new ADDrawVodListener(getPosId(), getPosName(), baseAdListener);
    }

    @Override
    protected final void requestAd() {
        // Loading is skipped with no failure callback when the ad was released or any required
        // platform data or the listener is missing.
        boolean adInvalid = ADSuyiAdUtil.isReleased(mADSSPAd) || adapterParams == null
                || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null
                || adListener == null;
        if (adInvalid) {
            return;
        }

        int width;
        int height;
        Map<String, Object> extraMap = null;
        boolean adShakeDisable = false;
        ADSuyiExtraParams extraParams = mADSSPAd.getLocalExtraParams();

        // Defaults to the full screen width and height in pixels, and only positive local sizes
        // override them; e.g. a local size of 0x500 on a 1080x2340 screen yields 1080x500.
        int expectWidth = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());
        int expectHeight = mADSSPAd.getActivity().getResources().getDisplayMetrics().heightPixels;

        if (extraParams != null) {
            ADSuyiAdSize localAdSize = extraParams.getAdSize();
            if (localAdSize != null) {
                if (localAdSize.getWidth() > 0) {
                    expectWidth = localAdSize.getWidth();
                }
                if (localAdSize.getHeight() > 0) {
                    expectHeight = localAdSize.getHeight();
                }
            }
            adShakeDisable = extraParams.isAdShakeDisable();
            extraMap = extraParams.getExtraMap();
        }
        width = expectWidth;
        height = expectHeight;

        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(adShakeDisable);
        extraData.setAdWidth(width);
        extraData.setAdHeight(height);
        extraData.setExtraMap(extraMap);
        extraData.setAdCount(adapterParams.getCount());
        // The position id is passed with every hyphen removed, e.g. "ab-12-c" becomes "ab12c".
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), extraData);
    }
}
