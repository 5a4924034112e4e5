/*
 * Request for an SMS code carrying a mobile number, sms_type and term_id, each with a setter only.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class SendCodeReq extends BaseReq {

    private String mobile;
    private String sms_type;
    private String term_id;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSms_type(String sms_type) {
        this.sms_type = sms_type;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }
}
