/*
 * Orders CPM values from highest to lowest by swapping the operands of the natural comparison, so
 * 3.5 sorts before 1.2.
 */
package cn.zalretro.adsuyi.bidding;

import java.util.Comparator;

/**
 * 降序比较器，用于cpm价格从高到低排序
 */
class DescendingDoubleComparator implements Comparator<Double> {

    final BidController bidder;

     DescendingDoubleComparator(BidController bidder){
        this.bidder = bidder;
    }

    @Override
    public int compare(Double o1, Double o2) {
        return o2.compareTo(o1);
    }
}
