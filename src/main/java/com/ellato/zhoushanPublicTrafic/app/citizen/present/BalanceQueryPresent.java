/*
 * Fetches card information for the balance-query screen and hands the outcome back to
 * BalanceQueryActivity. The request goes through Api.format with the attached view, and the
 * subscriber sends a response to getACardInforSuccess or the error text to getACardInforFail.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BalanceQueryActivity;
import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class BalanceQueryPresent extends XPresent<BalanceQueryActivity> {
    public void getACardInfor(SendRealNameCodeReq sendRealNameCodeReq) {
        Api.format(getV(), Api.getCommonApi().getACardInfor(sendRealNameCodeReq))
                .subscribe(new ApiSubcriber<ACardInforResp>() {
                    @Override
                    public void onNext(ACardInforResp certToCardsResp) {
                        getV().getACardInforSuccess(certToCardsResp);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // On failure the progress dialog is hidden here before the failure
                        // callback gets the error text; the success path leaves closing the dialog
                        // to the activity.
                        getV().hideProgressDialog();
                        getV().getACardInforFail(error.getMessage());
                    }
                });
    }
}
