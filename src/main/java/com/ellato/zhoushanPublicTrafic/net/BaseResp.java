/*
 * Response envelope that many CommonApi calls parse into. Its IModel methods expose result as the
 * result code and msg as the error message.
 */
package com.ellato.zhoushanPublicTrafic.net;

import com.ellato.zhoushanPublicTrafic.module.net.IModel;

import java.io.Serializable;

public class BaseResp implements IModel, Serializable {
    public String trcode;
    public String result;
    private String wechat_sign;
    public String msg;
    private String app_ver_no;
    /**
     * This field is separate from trcode above, with its own getter and setter, so a value set
     * through one is not seen through the other.
     */
    private String trCode;
    private String sign;
    private String key;

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTrcode() {
        return this.trcode;
    }

    public void setTrcode(String trcode) {
        this.trcode = trcode;
    }

    public String getApp_ver_no() {
        return this.app_ver_no;
    }

    public void setApp_ver_no(String app_ver_no) {
        this.app_ver_no = app_ver_no;
    }

    public String getTrCode() {
        return this.trCode;
    }

    public void setTrCode(String trCode) {
        this.trCode = trCode;
    }

    public String getWechat_sign() {
        return this.wechat_sign;
    }

    public void setWechat_sign(String wechat_sign) {
        this.wechat_sign = wechat_sign;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public String getResultCode() {
        return this.result;
    }

    @Override
    public String getErrorMsg() {
        return this.msg;
    }
}
