/*
 * Adds five string fields to BaseReq, with a constructor that fills only cert_no and leaves the
 * rest null until their setters run.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

/**
 * 查询当前卡信息
 */

public class SpotCardOpenFlagReq extends BaseReq {
    private String cert_no;
    private String card_no;
    private String app_type;
    private String key_word;
    private String search_type;

    public String getKey_word() {
        return key_word;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    /**
     * Kept explicitly because declaring the one-argument constructor removes Java's implicit
     * no-argument one; without it new SpotCardOpenFlagReq() and reflection-based creation would
     * fail.
     */
    public SpotCardOpenFlagReq(){
    }
    public SpotCardOpenFlagReq(String cert_no){
        this.cert_no = cert_no;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }
}
