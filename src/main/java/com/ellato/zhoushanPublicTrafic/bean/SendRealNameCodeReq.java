/*
 * Large request for a real-name step, built through setters: card and certificate details, name, a
 * citizen-card flag, image data and front/back image URLs, validity dates, SMS type, login name,
 * ses_id and term_id. Nothing here enforces which fields a given call needs; unset ones stay null.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class SendRealNameCodeReq extends BaseReq {

    private String menu_id;
    private String card_no;
    private String tr_code;
    private String cert_no;
    private String cert_type;
    private String name;
    private String citizen_card_flag;
    private String img;
    private String face_img_url;
    private String back_img_url;
    /**
     * start_date and end_date are plain Strings; their format and order are not checked here.
     */
    private String start_date;
    private String end_date;
    private String sms_type;
    private String login_name;
    private String ses_id;
    private String term_id;

    /**
     * Leaves menu_id null for good, since menu_id has no setter.
     */
    public SendRealNameCodeReq() {
    }

    /**
     * The only way to give menu_id a value; every other field still needs its setter.
     */
    public SendRealNameCodeReq(String menu_id) {
        this.menu_id = menu_id;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setTr_code(String tr_code) {
        this.tr_code = tr_code;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCitizen_card_flag(String citizen_card_flag) {
        this.citizen_card_flag = citizen_card_flag;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setFace_img_url(String face_img_url) {
        this.face_img_url = face_img_url;
    }

    public void setBack_img_url(String back_img_url) {
        this.back_img_url = back_img_url;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setSes_id(String ses_id) {
        this.ses_id = ses_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }
}
