/*
 * A request carrying tr_code plus the optional order_id, card_no and is_own. All three
 * constructors take tr_code first, then add order_id, then card_no: new PayWayReq("c","o") leaves
 * card_no and is_own null. is_own is set only through its setter.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class PayWayReq extends BaseReq {
    private String order_id;
    private String tr_code;
    private String is_own;
    private String card_no;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }

    public PayWayReq(String tr_code) {
        this.tr_code = tr_code;
    }

    public PayWayReq(String tr_code,String order_id) {
        this.order_id=order_id;
        this.tr_code = tr_code;
    }

    /**
     * The full form. tr_code is still the first argument, so callers must not pass order_id first;
     * both are String, and a swap would compile.
     */
    public PayWayReq(String tr_code,String order_id,String card_no) {
        this.order_id=order_id;
        this.tr_code=tr_code;
        this.card_no=card_no;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTr_code() {
        return tr_code;
    }

    public void setTr_code(String tr_code) {
        this.tr_code = tr_code;
    }
}
