/*
 * Request with five String fields, check_type, login_name, fingerprint, ses_id and term_id, each
 * exposed through a plain getter and setter and each null until set.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class SetFingerReq extends BaseReq {

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    private String check_type;
    private String login_name;
    private String fingerprint;
    private String ses_id;
    /**
     * login_name and ses_id have the same names and String type as fields in UserBean, so values
     * from a UserBean's getters fit these setters without conversion.
     */
    private String term_id;

    public String getCheck_type() {
        return check_type;
    }

    public void setCheck_type(String check_type) {
        this.check_type = check_type;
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

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
