/*
 * Relays rewarded-video playback events to RewardVodAdLoader and turns both reward callbacks into
 * key/value maps passed to callReward. Show, click, close and completion map one-to-one, and a
 * video error is reported with code -1 and a fixed message. Reward maps are built only while the
 * loader is not released.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.os.Bundle;

import cn.zalretro.adsuyi.adapter.gromore.bean.RewardBundleReader;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    final RewardVodAdLoader loader;

    RewardInteractionListener(RewardVodAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdVideoBarClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onVideoComplete() {
        loader.callVideoComplete();
    }

    @Override
    public void onVideoError() {
        loader.callVideoError(-1,"未知错误");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Once the loader is released, this reward callback returns early, so no map reaches
        // callReward.
        if(loader.released){
            return;
        }
        HashMap<String,Object> map = new HashMap<>();
        map.put("rewardVerify",rewardVerify);
        map.put("rewardAmount",rewardAmount);
        map.put("rewardName",rewardName);
        map.put("errorCode",errorCode);
        map.put("errorMsg",errorMsg);
        loader.callReward(map);
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle bundle) {
        if(loader.released){
            return;
        }
        // This callback uses the key isRewardValid rather than rewardVerify, so code that reads
        // maps from both callbacks must check different keys.
        HashMap<String,Object> map = new HashMap<>();
        map.put("isRewardValid",rewardVerify);
        map.put("rewardType",rewardType);

        // Without a bundle, the map carries only isRewardValid and rewardType; the name, amount,
        // propose and server error fields are added only when a bundle is present.
        if(bundle!=null) {
            RewardBundleReader rewardBundleReader = new RewardBundleReader(bundle);
            map.put("rewardName",rewardBundleReader.getRewardName());
            map.put("rewardAmount",rewardBundleReader.getRewardAmount());
            map.put("rewardPropose",rewardBundleReader.getRewardPropose());
            map.put("serverErrorCode",rewardBundleReader.getServerErrorCode());
            map.put("serverErrorMsg",rewardBundleReader.getServerErrorMsg());
        }

        loader.callReward(map);
    }
}
