/*
 * Response bean that extends BaseResp and holds strings such as is_bind, pay_way, is_main_card,
 * nowDate, nowTime, mac, tr_amt, order_id and txn_dt, each through a plain accessor. nowDate,
 * nowTime and order_id share names with fields of GrayRecordReq, but nothing here copies values
 * between the two.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class GrayRecordResp extends BaseResp {

    private String is_bind;
    private String pay_way;
    private String is_main_card;
    private String nowDate;

    public String getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(String is_bind) {
        this.is_bind = is_bind;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getIs_main_card() {
        return is_main_card;
    }

    public void setIs_main_card(String is_main_card) {
        this.is_main_card = is_main_card;
    }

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

    private String nowTime;
    private String mac;
    /**
     * tr_amt is text, so amount arithmetic needs parsing that handles null or non-numeric values.
     */
    private String tr_amt;
    private String order_id;
    /**
     * txn_dt is stored apart from nowDate and nowTime, and the bean does not relate them.
     */
    private String txn_dt;

    public String getTr_amt() {
        return tr_amt;
    }

    public void setTr_amt(String tr_amt) {
        this.tr_amt = tr_amt;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getTxn_dt() {
        return txn_dt;
    }

    public void setTxn_dt(String txn_dt) {
        this.txn_dt = txn_dt;
    }

}
