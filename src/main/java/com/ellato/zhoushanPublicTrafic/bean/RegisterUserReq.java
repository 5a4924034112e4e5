/*
 * Carries the inputs for several account actions in one request type: a mobile number and login
 * password, an auth code and SMS type, new and old passwords, a pay password with its flags, and a
 * terminal id. No constructor sets anything, so every field stays null until its setter is called,
 * and nothing checks which combination of fields is filled.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class RegisterUserReq extends BaseReq {

    /**
     * Password values are stored exactly as passed; this class does no hashing, trimming or format
     * check on them.
     */
    private String mobile;//手机号
    private String pwd;//密码
    private String auth_code;//验证码
    private String newpwd;//新密码
    private String reset_login_flag;//登录密码标识
    private String pay_pwd;//支付密码
    private String set_flag;//设置标志
    private String oldpwd;//旧密码
    private String term_id;//终端号

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getOldpwd() {
        return oldpwd;
    }

    public void setOldpwd(String oldpwd) {
        this.oldpwd = oldpwd;
    }

    public String getReset_login_flag() {
        return reset_login_flag;
    }

    public void setReset_login_flag(String reset_login_flag) {
        this.reset_login_flag = reset_login_flag;
    }

    public String getPay_pwd() {
        return pay_pwd;
    }

    public void setPay_pwd(String pay_pwd) {
        this.pay_pwd = pay_pwd;
    }

    public String getSet_flag() {
        return set_flag;
    }

    public void setSet_flag(String set_flag) {
        this.set_flag = set_flag;
    }

    public String getSms_type() {
        return sms_type;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }

    /**
     * Declared below its accessors, which Java allows; field order does not change how sms_type
     * behaves compared with the fields at the top.
     */
    private String sms_type;//短信类型


    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
