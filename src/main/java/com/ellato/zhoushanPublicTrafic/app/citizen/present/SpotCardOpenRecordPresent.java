/*
 * Fetches the spot card opening records page by page and requests an invoice link for one record,
 * reporting both to the SpotCardOpenRecordActivity. Both methods build their request objects
 * themselves from plain arguments, send them through Api.format, and route the outcome to view
 * callbacks.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.SpotCardOpenRecordActivity;
import com.ellato.zhoushanPublicTrafic.bean.SpotCardOpenRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.SpotCardOpenRecordResp;
import com.ellato.zhoushanPublicTrafic.bean.SpotInvoiceReq;
import com.ellato.zhoushanPublicTrafic.bean.SpotInvoiceResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class SpotCardOpenRecordPresent extends XPresent<SpotCardOpenRecordActivity> {

    /**
     * Builds the request for one page; the setters take strings, so page 3 becomes page_num "3"
     * alongside the fixed page_size "10".
     */
    public void getSpotCardOpenRecord(int currentPageForFlight) {
        SpotCardOpenRecordReq spotCardOpenRecordReq = new SpotCardOpenRecordReq();
        spotCardOpenRecordReq.setPage_num(String.valueOf(currentPageForFlight));
        spotCardOpenRecordReq.setPage_size("10");
        // The order type is a fixed code, so every call of this method queries the same kind of
        // record.
        spotCardOpenRecordReq.setOrder_type("YCO");

        Api.format(getV(), Api.getCommonApi().querySpotCardOpenRecord(spotCardOpenRecordReq))
                .subscribe(new ApiSubcriber<SpotCardOpenRecordResp>() {
                    @Override
                    public void onNext(SpotCardOpenRecordResp spotCardOpenRecordResp) {
                        getV().setSpotCardRecordList(spotCardOpenRecordResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        // The whole NetError goes to getListFail; no dialog or toast is handled
                        // here.
                        getV().getListFail(e);
                    }
                });
    }

    /**
     * All three arguments are copied into the invoice request as given; on success only the URL
     * from the response reaches openSpotInvoiceSuccess.
     */
    public void openSpotInvoice(String action_no, String trade_amt,String app_type) {
        SpotInvoiceReq spotInvoiceReq = new SpotInvoiceReq();
        spotInvoiceReq.setAction_no(action_no);
        spotInvoiceReq.setTrade_amt(trade_amt);
        spotInvoiceReq.setApp_type(app_type);
        Api.format(getV(), Api.getCommonApi().getSpotInvoice(spotInvoiceReq))
                .subscribe(new ApiSubcriber<SpotInvoiceResp>() {
                    @Override
                    public void onNext(SpotInvoiceResp spotInvoiceResp) {
                        getV().openSpotInvoiceSuccess(spotInvoiceResp.getUrl());

                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }
}
