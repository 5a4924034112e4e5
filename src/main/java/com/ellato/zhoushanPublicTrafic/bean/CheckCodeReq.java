/*
 * Request bean that extends BaseReq for SMS code flows. It holds a single mobile and sms_type,
 * separate old and new mobile/code pairs, and auth_code, login_name and ses_id. No setter
 * validates or links fields, so which ones are filled depends entirely on the caller, and unused
 * ones stay null.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class CheckCodeReq extends BaseReq {

    private String term_id;

    private String mobile;
    private String sms_type;


    /***
     *  更换手机号
     */
    private String old_mobile;
    /**
     * old_code pairs with old_mobile and new_code pairs with new_mobile. These pairs are kept
     * independent of the single mobile field above.
     */
    private String old_code;

    private String new_mobile;
    private String new_code;


    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getOld_mobile() {
        return old_mobile;
    }

    public void setOld_mobile(String old_mobile) {
        this.old_mobile = old_mobile;
    }

    public String getOld_code() {
        return old_code;
    }

    public void setOld_code(String old_code) {
        this.old_code = old_code;
    }

    public String getNew_mobile() {
        return new_mobile;
    }

    public void setNew_mobile(String new_mobile) {
        this.new_mobile = new_mobile;
    }

    public String getNew_code() {
        return new_code;
    }

    public void setNew_code(String new_code) {
        this.new_code = new_code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms_type() {
        return sms_type;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }


    /**
     * auth_code is held apart from old_code and new_code; setting one does not fill the others.
     */
    private String auth_code;
    
    /**
     * login_name and ses_id form the same pair that CardInfoReq carries, set separately here.
     */
    private String login_name;
    
    private String ses_id;

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getSes_id() {
        return ses_id;
    }

    public void setSes_id(String ses_id) {
        this.ses_id = ses_id;
    }
}
