/*
 * Request carrying signLevel, signNo, esAreaCode and state as Strings with plain getters and
 * setters, all null until set.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class UpdateSignDataReq extends BaseReq {


    /**
     * Unlike the other beans, these fields use camelCase, so anything keyed on field names sees
     * signNo here where UserInfoResp has sign_no.
     */
    private String signLevel;
    private String signNo;
    private String esAreaCode;
    private String state;

    public String getSignLevel() {
        return signLevel;
    }

    public void setSignLevel(String signLevel) {
        this.signLevel = signLevel;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getEsAreaCode() {
        return esAreaCode;
    }

    public void setEsAreaCode(String esAreaCode) {
        this.esAreaCode = esAreaCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
