/*
 * Immutable event that holds one int payment result, set at construction; the constructor accepts
 * any int without checking it.
 */
package com.ellato.zhoushanPublicTrafic.event;

/**
 * 支付结果：1 成功，2 失败，3 取消
 */
public class PayResultEvent {
    private final int payResult;

    public PayResultEvent(int payResult) {
        this.payResult = payResult;
    }

    public int getPayResult() {
        return payResult;
    }
}
