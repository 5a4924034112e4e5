/*
 * Holds dec_key, ver, login_name, ses_id and is_term as Strings on top of BaseResp, each with a
 * plain getter and setter.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class UserBean extends BaseResp{

    /**
     * dec_key also appears in UserInfoResp, and login_name and ses_id appear in SetFingerReq, with
     * the same names and String type, so values pass between them without conversion.
     */
    private String dec_key;
    private String ver;
    private String login_name;
    private String ses_id;
    private String is_term;

    public String getIs_term() {
        return is_term;
    }

    public void setIs_term(String is_term) {
        this.is_term = is_term;
    }

    public String getDec_key() {
        return dec_key;
    }

    public void setDec_key(String dec_key) {
        this.dec_key = dec_key;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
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
