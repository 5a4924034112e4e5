/*
 * Request holding app_type, trade_amt and action_no as Strings with plain accessors.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class SpotInvoiceReq extends BaseReq {

    private String app_type;
    /**
     * app_type and action_no match names in SpotCardOpenRecordResp.DataBean, but the amount is
     * trade_amt here and tr_amt there.
     */
    private String trade_amt;
    private String action_no;

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getTrade_amt() {
        return trade_amt;
    }

    public void setTrade_amt(String trade_amt) {
        this.trade_amt = trade_amt;
    }

    public String getAction_no() {
        return action_no;
    }

    public void setAction_no(String action_no) {
        this.action_no = action_no;
    }
}
