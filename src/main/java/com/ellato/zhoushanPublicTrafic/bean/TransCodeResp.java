/*
 * Response that exposes one qrcode string through a read-only getter.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class TransCodeResp extends BaseResp {

    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
