/*
 * Requests a rewarded video and shows it later. adapterLoadAd reads the reward name, amount, user
 * ID, custom data and orientation from ADExtraData. It passes the custom data both as media extra
 * and as an extra object under each listed mediation key, then hands the load to
 * RewardLoadListener, which fills rewardAd. adapterShow attaches RewardInteractionListener and
 * plays the ad, but only when given an Activity and a loaded ad.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class RewardVodAdLoader extends ADRewardLoader {

    /**
     * Null until RewardLoadListener stores a loaded ad; adapterShow does nothing while it is null.
     */
    TTRewardVideoAd rewardAd;

    /**
     * When true, RewardInteractionListener drops reward callbacks.
     */
    boolean released;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData adExtraData) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);

        int orientation = TTAdConstant.VERTICAL;

        // These defaults apply when extra data is absent or lacks the keys: amount 1, and an empty
        // name, user ID and custom string.
        int rewardAmount = 1;
        String rewardName = "";
        String rewardUserId = "";
        String rewardCustom = "";
        if(adExtraData!=null){
            rewardUserId = adExtraData.getRewardUserId();
            rewardCustom = adExtraData.getRewardCustom();
            if(adExtraData.getRewardCallbackExtraData()!=null){
                if(adExtraData.getRewardCallbackExtraData().containsKey("rewardName")){
                    rewardName = adExtraData.getRewardCallbackExtraData().get("rewardName");
                }
                if(adExtraData.getRewardCallbackExtraData().containsKey("rewardAmount")){
                    // A non-numeric value such as "ten" throws and leaves rewardAmount at 1, while
                    // "5" sets it to 5.
                    try{
                        rewardAmount = Integer.parseInt(adExtraData.getRewardCallbackExtraData().get("rewardAmount"));
                    }catch (Exception e){
                        // 解析失败时使用默认奖励数量
                    }
                }
            }
        }
        ADSuyiLogUtil.d("rewardCustom : "+rewardCustom);
        // Orientation value 2 selects horizontal; any other value, or missing extra data, keeps
        // vertical.
        if(adExtraData!=null && adExtraData.getScreenOrientation() == 2){
            orientation = TTAdConstant.HORIZONTAL;
        }

        // The same custom string is set under every listed key, so it is available under each of
        // them.
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setExtraObject("gromoreExtra",rewardCustom)
                .setExtraObject("gdt",rewardCustom)
                .setExtraObject("baidu",rewardCustom)
                .setExtraObject("ks",rewardCustom)
                .setExtraObject("pangle",rewardCustom)
                .setExtraObject("klevin",rewardCustom)
                .setExtraObject("admob",rewardCustom)
                .setExtraObject("sigmob",rewardCustom)
                .setExtraObject("unity",rewardCustom)
                .build();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .setMediaExtra(rewardCustom)
                .setUserID(rewardUserId)
                .setOrientation(orientation)
                .setMediationAdSlot(mediationAdSlot)
                .build();
        adNative.loadRewardVideoAd(adSlot,new RewardLoadListener(this,posId));
    }

    @Override
    public void adapterShow(Context context) {
        // A non-Activity context or a missing ad makes show a silent no-op, with no failure
        // callback.
        if(context!=null && context instanceof Activity && rewardAd!=null){
            rewardAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
            rewardAd.showRewardVideoAd((Activity) context);
        }
    }


}
