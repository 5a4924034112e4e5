/*
 * Response that holds one url string, exposed read-only through its getter.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class SpotInvoiceResp extends BaseResp {

    private String url;

    public String getUrl() {
        return url;
    }
}
