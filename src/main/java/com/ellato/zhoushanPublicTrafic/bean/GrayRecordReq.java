/*
 * Request bean that extends BaseReq and implements Serializable. It gathers an order_id and
 * app_type with card data (card_no, cardtype, name, cert_no, open_amt), qb-prefixed values, qbtac,
 * and nowDate/nowTime strings. Three constructors let callers preset nothing, only order_id, or
 * order_id with app_type; every other field is filled through setters. No value is computed or
 * checked inside the bean.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

import java.io.Serializable;

public class GrayRecordReq extends BaseReq implements Serializable {


    private String app_type;
    private String order_id;
    private String card_no;
    /**
     * The qb-prefixed fields are held as separate strings with no checks on length or format. Each
     * must be set by the caller before the request is used.
     */
    private String qbtrno;
    private String qbaccbal;
    private String qbrandom;
    private String qbpsam;
    private String qbmac1;
    private String  name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    private String  cert_no;

    public String getOpen_amt() {
        return open_amt;
    }

    public void setOpen_amt(String open_amt) {
        this.open_amt = open_amt;
    }

    private String  open_amt;

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    /**
     * cardtype is declared here, apart from its accessors above; its position has no effect.
     */
    private String cardtype;


    public String getQbtac() {
        return qbtac;
    }

    public void setQbtac(String qbtac) {
        this.qbtac = qbtac;
    }

    private String qbtac;

    public String getNowDate() {
        return nowDate;
    }

    public void setNowDate(String nowDate) {
        this.nowDate = nowDate;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * nowDate and nowTime are separate strings. Nothing here derives them from the clock, so the
     * caller must supply both.
     */
    private String nowDate;
    private String nowTime;

    /**
     * Leaves every field null, including order_id and app_type.
     */
    public GrayRecordReq() {
    }

    /**
     * Sets only order_id; app_type stays null until setApp_type is called.
     */
    public GrayRecordReq(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Sets both order_id and app_type. Passing null for either simply stores null.
     */
    public GrayRecordReq(String order_id, String app_type) {
        this.order_id = order_id;
        this.app_type = app_type;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getQbtrno() {
        return qbtrno;
    }

    public void setQbtrno(String qbtrno) {
        this.qbtrno = qbtrno;
    }

    public String getQbaccbal() {
        return qbaccbal;
    }

    public void setQbaccbal(String qbaccbal) {
        this.qbaccbal = qbaccbal;
    }

    public String getQbrandom() {
        return qbrandom;
    }

    public void setQbrandom(String qbrandom) {
        this.qbrandom = qbrandom;
    }

    public String getQbpsam() {
        return qbpsam;
    }

    public void setQbpsam(String qbpsam) {
        this.qbpsam = qbpsam;
    }

    public String getQbmac1() {
        return qbmac1;
    }

    public void setQbmac1(String qbmac1) {
        this.qbmac1 = qbmac1;
    }
}
