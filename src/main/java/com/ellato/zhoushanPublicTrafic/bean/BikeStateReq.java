/*
 * Request whose fields cover a card (number, random, type, open flag, city_union), a date range,
 * app type, trmode, login name, name and a keyword. No getters exist, so the fields are read only
 * by reflection, and each call fills just the setters it needs.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class BikeStateReq extends BaseReq {

    private String card_no;
    private String random;
    private String cardtype;
    private String card_open_flag;
    private String start_date;
    private String end_date;
    private String app_type;
    private String trmode;
    private String city_union;
    private String login_name;
    private String name;
    private String key_word;

    /**
     * Leaves every field null; each value must then come from its setter.
     */
    public BikeStateReq() {
    }

    /**
     * Shortcut that fills only card_no; the other eleven fields stay null unless set afterwards.
     */
    public BikeStateReq(String card_no) {
        this.card_no = card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setCard_open_flag(String card_open_flag) {
        this.card_open_flag = card_open_flag;
    }

    /**
     * start_date and end_date are free Strings; nothing here checks their format or that start
     * comes before end.
     */
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setTrmode(String trmode) {
        this.trmode = trmode;
    }

    public void setCity_union(String city_union) {
        this.city_union = city_union;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }
}
