/*
 * Receives one platform's bidding outcome and reports it to the shared BidController. A failure
 * drops that position ID from the controller's pending bids and rechecks the queue. A success is
 * logged and handed to the controller together with the position this callback was created for.
 */
package cn.zalretro.adsuyi.bidding;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.internal.util.DebugLog;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 竞价结果回调接口实现类
 */
 class BidResultCallback implements ADSuyiBidAdapterCallback {

    final BidController bidder;
    final ADSuyiPlatformPosId posId;
    BidResultCallback(BidController bidder, ADSuyiPlatformPosId platformPosId){
        this.bidder = bidder;
        this.posId = platformPosId;
    }
    @Override
    public void onFailed(String platformPosId, String platform, String error) {
        ADSuyiLogUtil.d("Bidding onFailed platform=" + platform + ", key=" + bidder.hashCode() +
                ", posId=" + platformPosId + " 竞价结果返回失败，" + error);
        // An empty position ID cannot match a pending entry, so nothing is removed and the queue
        // is not rechecked.
        if (!TextUtils.isEmpty(platformPosId)){
            bidder.pendingBids.remove(platformPosId);
            //检查队列情况
            bidder.checkQueue();
        }
    }

    @Override
    public void onSuccess(ADSuyiBidResponsed responsed) {
        // A null response is dropped silently and the controller is not told.
        if (responsed == null){
            return;
        }
        //判断是否调整竞价策略
        if (posId != null && posId.isPricingStrategyEnabled()){
            DebugLog.log("Bidding onSuccess platform=" + responsed.getPlatform() + ", key=" + bidder.hashCode() +
                    ", posId=" + responsed.getPlatformPosId() + " 竞价结果返回成功，实际出价 ecpm=" + responsed.getCPM() +
                    " 策略出价 ecpm=" + posId.getBidDeductionPrice(responsed.getCPM()));
        } else {
            DebugLog.log("Bidding onSuccess platform=" + responsed.getPlatform() + ", key=" + bidder.hashCode() +
                    ", posId=" + responsed.getPlatformPosId() + " 竞价结果返回成功，实际出价 ecpm=" + responsed.getCPM());
        }
        bidder.onBidResponse(responsed,posId);
    }
}
