/*
 * Request for one page of items on a notice channel. Page number and size are Strings, so callers
 * convert numbers before setting them; with setters only, the fields are read by reflection.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class BannerReq extends BaseReq {

    private String notice_channel;
    private String page_num;
    private String page_size;

    public void setNotice_channel(String notice_channel) {
        this.notice_channel = notice_channel;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
