/*
 * Mutable holder filled step by step before the result page is shown. Only orderId and mac2 have
 * getters; orderType, orderMoney, payWay and payTime have setters only, so they can be read back
 * only by reflection, for instance when the whole object is serialized by field.
 */
package com.ellato.zhoushanPublicTrafic.bean;

/**
 * 支付结果页用的订单信息
 */
public class OrderResultBean {

    private String orderType;
    private String orderMoney;
    private String payWay;
    private String orderId;
    private String payTime;
    private String mac2;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getMac2() {
        return mac2;
    }

    public void setMac2(String mac2) {
        this.mac2 = mac2;
    }
}
