/*
 * Reply to a code request that returns a card number and card type as Strings.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class SendCodeResp extends BaseResp {

    private String card_no;
    private String card_type;

    public String getCard_no() {
        return card_no;
    }

    public String getCard_type() {
        return card_type;
    }
}
