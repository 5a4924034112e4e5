/*
 * Plain holder for one load record: transaction date, order number, credit and result, all kept as
 * strings. It is not a message subclass, so toString shows just these four fields under the
 * class's simple name.
 */
package com.ellato.protocol.zs.load;

/**
 * 圈存记录
 */
public class LoadRecord {
    private String transDate;
    private String orderNo;
    /**
     * A string, so the amount keeps whatever format it was given; nothing here converts it.
     */
    private String credit;
    private String result;

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "["
                + "transDate=" + transDate
                + ",orderNo=" + orderNo
                + ",credit=" + credit
                + ",result=" + result + "]";
    }
}
