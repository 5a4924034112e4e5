/*
 * Handles the position picked from the bid results and finishes bidding on the shared controller
 * once. It stops the timer, then loads the next candidates when nothing was picked, or records and
 * reports the winner.
 */
package cn.zalretro.adsuyi.bidding;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

import java.util.List;

class PosIdBidListener implements BidController.BidSelectionListener {

    final BidController bidder;
    final List candidates;

    PosIdBidListener(BidController bidder, List candidates){
        this.bidder = bidder;
        this.candidates = candidates;
    }

    @Override
    public void onPosIdSelected(ADSuyiPlatformPosId selected) {
        //如果已经回调成功了则直接返回
        if (bidder.isFinished()){
            return;
        }
        // The flag is set before the timer is cancelled and the callbacks run, so any later
        // selection returns at the check above.
        bidder.setFinished(true);
        //废弃定时器
        bidder.cancelTimer();
        if (selected == null){
            //如果无法找出有效选中的平台则继续找下一个
            bidder.loadNext(candidates);
        } else {
            //记录下赢得该竞价的对象
            bidder.winnerPosId = selected;
            //成功返回结果
            bidder.onBidWinner(selected,candidates);
        }
    }
}
