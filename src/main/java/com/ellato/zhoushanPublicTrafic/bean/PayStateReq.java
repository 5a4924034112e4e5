/*
 * Request that asks for the payment state of one order; order_id is fixed in the constructor and
 * has no setter.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class PayStateReq extends BaseReq {

    private String order_id;

    public PayStateReq(String order_id) {
        this.order_id = order_id;
    }
}
