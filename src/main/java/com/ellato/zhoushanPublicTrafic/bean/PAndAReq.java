/*
 * A request that adds prot_type to BaseReq; the only constructor takes it, and setProt_type can
 * replace it later.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

/**
 * 协议
 */

public class PAndAReq extends BaseReq{

    private String prot_type;

    public PAndAReq(String prot_type) {
        this.prot_type = prot_type;
    }

    public String getProt_type() {
        return prot_type;
    }

    public void setProt_type(String prot_type) {
        this.prot_type = prot_type;
    }
}
