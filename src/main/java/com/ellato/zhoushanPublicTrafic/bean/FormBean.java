/*
 * Flat holder of public String fields with no accessors, no superclass and no defaults. Every
 * field is null until it is assigned directly.
 */
package com.ellato.zhoushanPublicTrafic.bean;

public class FormBean {

    public String needReceipt;

    public String deviceInfo;
    /**
     * Signature and Plain start with capitals, unlike the other fields. Any name-based JSON or
     * form mapping will use these exact spellings.
     */
    public String Signature;
    public String identityName;
    public String terminalChnl;
    public String tradeType;
    public String body;
    public String biz_content;
    public String orderNo;
    public String orderAmount;
    public String orderUrl;
    public String payType;
    public String openid;
    public String limitPay;
    public String Plain;
    public String idsceneId;
    public String merchantNo;
    public String spMobile;
    public String subAppid;
    public String goodsTag;
    public String sceneName;
    public String subOpenid;
    public String payPattern;
    public String orderNote;
    public String sceneAreaCode;
    public String orderTimeoutDate;
    public String sceneAddress;
    public String orderTime;
    public String spbillCreateIp;
    public String identityType;
    public String detail;
    public String attach;
    public String curCode;

    /**
     * signData is a separate field from Signature, and nothing here keeps the two in step.
     */
    public String signData;


}
