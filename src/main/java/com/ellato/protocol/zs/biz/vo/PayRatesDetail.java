/*
 * Describes the rate for one payment channel as a value object: a way name, a rate and an enable
 * flag, each with accessors and a toString dump.
 */
package com.ellato.protocol.zs.biz.vo;

/**
 * 支付渠道费率
 */
public class PayRatesDetail {
    
    /**
     * 支付方式
     */
    private String payWay;
    
    /**
     * 费率
     */
    private Double rates;
    
    /**
     * 是否启用
     */
    private int used;

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * A boxed Double, so an unset rate is null rather than 0.0; unboxing it into a double would
     * then throw NullPointerException.
     */
    public Double getRates() {
        return rates;
    }

    public void setRates(Double rates) {
        this.rates = rates;
    }

    /**
     * Flag held as an int that defaults to 0 when not set; this class gives its values no meaning.
     */
    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
        sb.append("payWay=").append(payWay).append("\n");
        sb.append("rates=").append(rates).append("\n");
        sb.append("used=").append(used).append("\n");
        sb.append("]");
        return sb.toString();
    }
    
}
