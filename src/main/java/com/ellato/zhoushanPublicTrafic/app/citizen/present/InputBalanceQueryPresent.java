/*
 * Presenter for InputBalanceQueryActivity that looks up a holder's cards, a card's balance and
 * that card's recent transactions, one request per method. Results go to matching success
 * callbacks on the view. The balance and record lookups hand failure messages to the view instead
 * of toasting them. The card-list lookup toasts the message and then signals failure.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.InputBalanceQueryActivity;
import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.CertToCardsResp;
import com.ellato.zhoushanPublicTrafic.bean.CitizenDealRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.LocalCardRecordBean;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class InputBalanceQueryPresent  extends XPresent<InputBalanceQueryActivity> {
    /**
     * Uses the same getCertToCards endpoint and view callback names as
     * CitizenChargePresent.getCertToCards.
     */
    public void getCardList(SendRealNameCodeReq req){
        Api.format(getV(), Api.getCommonApi().getCertToCards(req)).subscribe(new ApiSubcriber<CertToCardsResp>() {
            @Override
            public void onNext(CertToCardsResp certToCardsResp) {
                getV().getCertToCardsSuccess(certToCardsResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().showToast(e.getMessage());
                getV().getCertToCardsFail();
            }
        });
    }

    /**
     * Only the failure path hides the progress dialog here.
     */
    public void getCitizenBalance(SendRealNameCodeReq req){
        Api.format(getV(), Api.getCommonApi().getCitizenBalance(req)).subscribe(new ApiSubcriber<ACardInforResp>() {
            @Override
            public void onNext(ACardInforResp aCardInforResp) {
                getV().getCitizenBalanceSuccess(aCardInforResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().getCitizenBalanceFail(e.getMessage());
            }
        });
    }

    /**
     * Always asks for the first page of 20 records with the fixed tr_code list, so this method
     * never requests records beyond that page.
     */
    public void getCitizenDealRecord(String cardNo){
        CitizenDealRecordReq req = new CitizenDealRecordReq();
        req.setCard_no(cardNo);
        req.setPage_num("1");
        req.setPage_size("20");
        req.setTr_code("2830,2150");

        // Unlike the other two lookups, this call does not pass the view to Api.format.
        Api.format(Api.getCommonApi().getCitizenDealRecord(req)).subscribe(new ApiSubcriber<LocalCardRecordBean>() {
            @Override
            public void onNext(LocalCardRecordBean localCardRecordBean) {
                getV().getCitizenDealRecordSuccess(localCardRecordBean);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().getCitizenDealRecordFail(e.getMessage());
            }
        });
    }
}
