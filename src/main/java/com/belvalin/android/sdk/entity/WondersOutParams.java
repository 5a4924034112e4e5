/*
 * Mutable carrier for a type, a name, a result string, a sign number and a social security number.
 * It has only getters and setters, with no constructor arguments or checks, so every field stays
 * null until it is set.
 */
package com.belvalin.android.sdk.entity;

public class WondersOutParams {
    private String type;
    private String name;
    private String zjEsscSDKResult;
    private String signNo;
    private String socialSecurityNum;//电子社保卡号

    public String getName() {
        return name;
    }

    public String getSignNo() {
        return signNo;
    }

    public String getSocialSecurityNum() {
        return socialSecurityNum;
    }

    public String getType() {
        return type;
    }

    public String getZjEsscSDKResult() {
        return zjEsscSDKResult;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public void setSocialSecurityNum(String socialSecurityNum) {
        this.socialSecurityNum = socialSecurityNum;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setZjEsscSDKResult(String zjEsscSDKResult) {
        this.zjEsscSDKResult = zjEsscSDKResult;
    }
}
