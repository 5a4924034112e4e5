/*
 * Four String values (actionType, signLevel, signNo, aab301) with getters only and no constructor
 * taking values, so an instance is filled by reflection rather than by code here.
 */
package com.ellato.zhoushanPublicTrafic.bean;

/**
 * 电子社保卡 SDK 返回的签发结果
 */
public class SignBean {

    private String actionType;
    private String signLevel;
    private String signNo;
    private String aab301;

    public String getActionType() {
        return actionType;
    }

    public String getSignLevel() {
        return signLevel;
    }

    public String getSignNo() {
        return signNo;
    }

    public String getAab301() {
        return aab301;
    }
}
