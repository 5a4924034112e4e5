/*
 * Holder for a login_name and ses_id pair. It does not extend BaseReq, and its setters accept any
 * value, including null.
 */
package com.ellato.zhoushanPublicTrafic.bean;

public class CardInfoReq {
    private String login_name;
    private String ses_id;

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
