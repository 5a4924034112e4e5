/*
 * Fields read back from an ID-card recognition: name, certificate number and validity start and
 * end dates, all Strings whose format comes from the server.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

/**
 * 身份证识别结果
 */
public class OcrRecognizeResp extends BaseResp {

    private String name;
    private String cert_no;
    private String start_date;
    private String end_date;

    public String getName() {
        return name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
