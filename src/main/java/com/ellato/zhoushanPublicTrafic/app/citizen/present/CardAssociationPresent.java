/*
 * Binds an online card for CardAssociationActivity and reports the outcome to the user. On success
 * the server's message is shown and the screen closes. On failure the error text is shown and the
 * screen stays open.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.CardAssociationActivity;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class CardAssociationPresent extends XPresent<CardAssociationActivity> {
    public void goCardAssociation(GrayRecordReq grayRecordReq) {
        Api.format(getV(), Api.getCommonApi().bindOnlineCard(grayRecordReq))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp baseResp) {
                        // The dialog is dismissed and the server's msg shown before finish() is
                        // called, so the result message is shown as the screen closes.
                        getV().hideProgressDialog();
                        getV().showToast(baseResp.msg);
                        getV().finish();
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // No finish() on this path, so the user stays on the association screen
                        // with the error toast.
                        getV().hideProgressDialog();
                        getV().showToast(error.getMessage());
                    }
                });
    }
}
