/*
 * Holds one water bill line as a plain value object: identifiers and usage as strings, and
 * balances, amount and penalty as ints. Each field has an accessor pair and is printed by
 * toString. No arithmetic here ties the int fields together, so any link between previous balance,
 * amount and current balance rests with the code that fills them.
 */
package com.ellato.protocol.zs.biz.vo;

/**
 * 用户水费明细
 */
public class WaterDetail {
    
    /**
     * 账单明细编号
     */
    private String detailNo;
    
    /**
     * 账单月份
     */
    private String month;
    
    /**
     * 账单用水量
     */
    private String waterYield;
    
    /**
     * 上期余额
     */
    private int preBalance;
    
    /**
     * 本期账单金额
     */
    private int amount;
    
    /**
     * 本期结存
     */
    private int curBlanace;
    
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

    /**
     * Usage stays a String, so setting it runs no numeric check or conversion.
     */
    public String getWaterYield() {
        return waterYield;
    }

    public void setWaterYield(String waterYield) {
        this.waterYield = waterYield;
    }

    public int getPreBalance() {
        return preBalance;
    }

    public void setPreBalance(int preBalance) {
        this.preBalance = preBalance;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * The accessor names follow the field spelling curBlanace, and toString uses the same label,
     * so a rename must touch all of them.
     */
    public int getCurBlanace() {
        return curBlanace;
    }

    public void setCurBlanace(int curBlanace) {
        this.curBlanace = curBlanace;
    }

    public int getPenalSum() {
        return penalSum;
    }

    public void setPenalSum(int penalSum) {
        this.penalSum = penalSum;
    }

    @Override
    public String toString() {
        // Ints print as decimal numbers and show 0 when unset; for example, amount 1250 prints as
        // amount=1250.
        StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
        sb.append("detailNo=").append(detailNo).append("\n");
        sb.append("month=").append(month).append("\n");
        sb.append("waterYield=").append(waterYield).append("\n");
        sb.append("preBalance=").append(preBalance).append("\n");
        sb.append("amount=").append(amount).append("\n");
        sb.append("curBlanace=").append(curBlanace).append("\n");
        sb.append("penalSum=").append(penalSum).append("\n");
        sb.append("]");
        return sb.toString();
    }
}
