/*
 * An order request: ten text fields on top of BaseReq. Only the implicit no-arg constructor
 * exists, so every field is null until its setter runs. No field is checked, parsed or tied to
 * another in this class, so the caller owns formatting and completeness.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

/**
 * 订单Req
 */
public class OrderReq extends BaseReq {
    private String order_type;
    private String card_no;
    private String tr_type;
    /**
     * tr_amt and pre_bal hold amounts as text. Nothing here parses or compares them, so a value
     * such as "10.00" is kept exactly as written.
     */
    private String tr_amt;
    private String mark;
    private String acc_kind;
    private String pre_bal;
    /**
     * order_id and is_own are as optional as the rest; this class allows them to stay null.
     */
    private String order_id;
    private String is_own;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }

    /**
     *订单渠道
     */
    private String app_type;

    public String getTr_type() {
        return tr_type;
    }

    public void setTr_type(String tr_type) {
        this.tr_type = tr_type;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getAcc_kind() {
        return acc_kind;
    }

    public void setAcc_kind(String acc_kind) {
        this.acc_kind = acc_kind;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPre_bal() {
        return pre_bal;
    }

    public void setPre_bal(String pre_bal) {
        this.pre_bal = pre_bal;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
