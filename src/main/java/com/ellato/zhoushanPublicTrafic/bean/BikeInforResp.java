/*
 * Response bean that extends BaseResp and holds card, certificate and bike-related values, each
 * through a plain getter and setter. Every field is a String, including age, open_amt and
 * end_date, so any numeric or date handling falls to the caller. Some fields are declared below
 * their accessors; declaration order has no effect on behavior.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class BikeInforResp extends BaseResp {

    private String show_card_no;
    private String card_type;

    public String getShow_card_no() {
        return show_card_no;
    }

    public void setShow_card_no(String show_card_no) {
        this.show_card_no = show_card_no;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    /**
     * cert_type is declared after the accessors that use it. Java resolves fields regardless of
     * their position, so moving the declaration is harmless.
     */
    private String cert_type;
    private String cert_no;
    private String age;
    private String err_msg;
    /**
     * is_open_flag is a String rather than a boolean, so any check on it must compare against the
     * exact text the response uses.
     */
    private String is_open_flag;
    /**
     * open_amt is stored as text, so arithmetic on it needs an explicit parse that can fail on
     * null or non-numeric values.
     */
    private String open_amt;
    private String card_no;
    private String pic_url;
    private String bike_desc;
    private String end_date;

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getIs_open_flag() {
        return is_open_flag;
    }

    public void setIs_open_flag(String is_open_flag) {
        this.is_open_flag = is_open_flag;
    }

    public String getOpen_amt() {
        return open_amt;
    }

    public void setOpen_amt(String open_amt) {
        this.open_amt = open_amt;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getBike_desc() {
        return bike_desc;
    }

    public void setBike_desc(String bike_desc) {
        this.bike_desc = bike_desc;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

}
