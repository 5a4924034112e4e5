/*
 * Flat union of order parameters for several payment channels: each channel reads only the fields
 * it needs, and the rest stay null. It holds the order id and time, channel-specific ids, URLs and
 * payloads, signed values, and date/time strings, all as Strings with getters only.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

/**
 * 支付信息（各支付渠道的下单参数）
 */
public class PayInforResp extends BaseResp {

    private String order_id;
    private String order_time;
    private String timestamp;
    private String orderinfo;
    private String partner_id;
    private String prepay_id;
    /**
     * Named package_value because package is a reserved Java word and cannot be a field name.
     */
    private String package_value;
    private String nonce_str;
    private String tn;
    private String bank_url;
    private String code_url;
    private String pay_id;
    private String biz_content;
    /**
     * Plain and Signature start with capitals, unlike every other field, so a mapper that matches
     * by field name needs keys with that exact case.
     */
    private String Plain;
    private String Signature;
    private String params;
    private String mac;
    /**
     * start_date, end_date, nowDate and nowTime mix snake_case and camelCase names; each must
     * match its reply key as written.
     */
    private String start_date;
    private String end_date;
    private String nowDate;
    private String nowTime;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getOrderinfo() {
        return orderinfo;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getPackage_value() {
        return package_value;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTn() {
        return tn;
    }

    public String getBank_url() {
        return bank_url;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getBiz_content() {
        return biz_content;
    }

    public String getPlain() {
        return Plain;
    }

    public String getSignature() {
        return Signature;
    }

    public String getParams() {
        return params;
    }

    public String getMac() {
        return mac;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getNowDate() {
        return nowDate;
    }

    public String getNowTime() {
        return nowTime;
    }
}
