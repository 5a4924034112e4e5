/*
 * Runs when the bidding request window closes. It marks the shared controller as timed out and
 * then, unless a result was already reported, sorts whichever bid results arrived.
 */
package cn.zalretro.adsuyi.bidding;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 竞价请求超时结束，处理结果
 */
class BidTimeoutTask implements Runnable  {

    final BidController bidder;

    BidTimeoutTask(BidController bidder){
        this.bidder = bidder;
    }

    @Override
    public void run() {
        ADSuyiLogUtil.d("Bidding HB广告队列请求时间结束：" + bidder.requestTimeout + " ，抛弃未返回的平台结果，并开始对已返回的竞价结果进行排序");
        bidder.setTimedOut(true);
        //已经回调过则直接返回
        if (bidder.isFinished()){
            return;
        }
        //对已返回的竞价结果排序
        bidder.sortBidResults();
    }
}
