/*
 * Receives the rewarded-video load result, storing the ad on RewardVodAdLoader.rewardAd and
 * reporting success with its eCPM, or forwarding the error code and message.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.adapter.gromore.util.EcpmUtil;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    final RewardVodAdLoader loader;

    final String posId;

    RewardLoadListener(RewardVodAdLoader loader, String posId){
        this.loader = loader;
        this.posId = posId;
    }


    @Override
    public void onError(int errorCode, String msg) {
        loader.callFailed(errorCode,msg);
    }

    /**
     * Cache callbacks do nothing, so success is reported as soon as the ad object loads.
     */
    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        loader.rewardAd = ad;
        int ecpm = EcpmUtil.getEcpm(ad,posId);
        loader.callSuccess(ecpm);
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {

    }
}
