/*
 * Request object that carries a page number, a page size and an ordering value, all held as
 * strings. It has setters only, so callers fill it in and pass it on without reading it back.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class SpotCardOpenRecordReq extends BaseReq {

    private String page_num;
    private String page_size;
    private String order_type;

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }
}
