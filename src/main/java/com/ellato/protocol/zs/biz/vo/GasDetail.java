/*
 * Holds one gas bill line as a plain value object with accessors and a toString dump. It does not
 * extend the message base and builds no sign parameters, so nothing here is signed.
 */
package com.ellato.protocol.zs.biz.vo;

/**
 * 用户燃气费明细
 */
public class GasDetail {
    
    /**
     * 账单明细编号
     */
    private String detailNo;
    
    /**
     * 账单月份
     */
    private String month;

    /**
     * 前次表读数
     */
    private String preMeter;
    
    /**
     * 当前表读数
     */
    private String curMeter;
    
    /**
     * 账单金额
     */
    private int amt;
    
    /**
     * 滞纳金总额
     */
    private int penalSum;

    public String getDetailNo() {
        return detailNo;
    }

    public void setDetailNo(String detailNo) {
        this.detailNo = detailNo;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPreMeter() {
        return preMeter;
    }

    public void setPreMeter(String preMeter) {
        this.preMeter = preMeter;
    }

    public String getCurMeter() {
        return curMeter;
    }

    public void setCurMeter(String curMeter) {
        this.curMeter = curMeter;
    }

    /**
     * Returns 0 when never set, because int fields default to zero; this class fixes no unit for
     * the value.
     */
    public int getAmt() {
        return amt;
    }

    public void setAmt(int amt) {
        this.amt = amt;
    }

    /**
     * An int like amt, with the same zero default; nothing here adds it to amt or derives either
     * from the meter readings.
     */
    public int getPenalSum() {
        return penalSum;
    }

    public void setPenalSum(int penalSum) {
        this.penalSum = penalSum;
    }

    @Override
    public String toString() {
        // Prints each field on its own line after the opening bracket; unset Strings appear as
        // null and unset ints as 0.
        StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
        sb.append("detailNo=").append(detailNo).append("\n");
        sb.append("month=").append(month).append("\n");
        sb.append("preMeter=").append(preMeter).append("\n");
        sb.append("curMeter=").append(curMeter).append("\n");
        sb.append("amt=").append(amt).append("\n");
        sb.append("penalSum=").append(penalSum).append("\n");
        sb.append("]");
        return sb.toString();
    }
}
