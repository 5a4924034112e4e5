/*
 * Status entity filled by Gson, holding the electronic card status, the mobile payment status and
 * a sign number. Each is read from the JSON key named in its SerializedName annotation, and the
 * class also extends BaseEntity and is Serializable.
 */
package com.belvalin.android.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Yd0001Entity extends BaseEntity implements Serializable{

    @SerializedName("sdk_status")//电子社保卡状态
    private String eleCardStatus;
    @SerializedName("mobile_pay_status")//移动支付状态
    private String mobilePayStatus;
    /**
     * The JSON key is all lowercase signno, while the field is signNo.
     */
    @SerializedName("signno")
    private String signNo;

    public String getEleCardStatus() {
        return eleCardStatus;
    }

    public String getMobilePayStatus() {
        return mobilePayStatus;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setEleCardStatus(String eleCardStatus) {
        this.eleCardStatus = eleCardStatus;
    }

    public void setMobilePayStatus(String mobilePayStatus) {
        this.mobilePayStatus = mobilePayStatus;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
}
