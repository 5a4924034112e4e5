/*
 * Reply with a single pay_state String whose values are not defined in this type.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class PayStateResp extends BaseResp {

    private String pay_state;

    public String getPay_state() {
        return pay_state;
    }
}
