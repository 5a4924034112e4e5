/*
 * Paged request for one card's transaction records, optionally narrowed by tr_code. Page number
 * and size are Strings, so a caller turns page 2 of 20 into "2" and "20" before setting them.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class CitizenDealRecordReq extends BaseReq {

    private String card_no;
    private String page_num;
    private String page_size;
    private String tr_code;

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setTr_code(String tr_code) {
        this.tr_code = tr_code;
    }
}
