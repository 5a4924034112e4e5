/*
 * Extends BaseReq with three string fields, vilidate, specials and scope, each null until its
 * setter runs; the accessors store and return values unchanged with no checks.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class ServiceDataReq extends BaseReq {
    private String vilidate;
    private String specials;
    private String scope;

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

    public String getSpecials() {
        return specials;
    }

    public void setSpecials(String specials) {
        this.specials = specials;
    }

}
