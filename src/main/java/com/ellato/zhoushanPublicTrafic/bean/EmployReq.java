/*
 * Request carrying a mobile number, certificate number and name, each written only through its own
 * setter.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class EmployReq extends BaseReq {

    private String mobile;
    private String cert_no;
    private String name;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public void setName(String name) {
        this.name = name;
    }
}
