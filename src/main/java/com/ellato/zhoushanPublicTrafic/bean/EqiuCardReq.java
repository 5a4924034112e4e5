/*
 * Request bean that extends BaseReq and carries login_name and ses_id together with bind_type,
 * eqiu_id, eqiu_name and bind_id. All are plain strings set through accessors with no checks.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class EqiuCardReq extends BaseReq {
   /**
    * bind_type is stored as a string; no set of allowed values is enforced here.
    */
   private String bind_type;

    private String login_name;   //登录名称
    private String ses_id;       //会话id
    private String eqiu_id;       //缙乡卡卡号
    private String eqiu_name;     //缙乡卡卡名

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

    public String getBind_type() {
        return bind_type;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }

    public String getEqiu_id() {
        return eqiu_id;
    }

    public void setEqiu_id(String eqiu_id) {
        this.eqiu_id = eqiu_id;
    }

    public String getEqiu_name() {
        return eqiu_name;
    }

    public void setEqiu_name(String eqiu_name) {
        this.eqiu_name = eqiu_name;
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    /**
     * Declared after its accessors; declaration order has no effect in Java.
     */
    private String bind_id;       //缙乡卡绑定id
}
