/*
 * Presenter for CommonWebViewActivity covering requests raised from the web page: payment ways,
 * payment details, a user identity check and face opening. Each call goes through Api.format bound
 * to the view and reports to a view callback. Only getPayWays hides the progress dialog, and its
 * failures appear as a toast instead of going to a fail callback.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.bean.WebCallBackParams;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class CommonWebViewPresent extends XPresent<CommonWebViewActivity> {

    /**
     * orderResp is not sent to the server; the callback keeps it and hands it to getPayWaysSuccess
     * together with the server's response.
     */
    public void getPayWays(PayWayReq payCodeReq, WebCallBackParams orderResp){
        Api.format(getV(),Api.getCommonApi().getPayWays(payCodeReq)).subscribe(new ApiSubcriber<PayWayResp>() {
            @Override
            public void onNext(PayWayResp payCodeResp) {
                getV().hideProgressDialog();
                getV().getPayWaysSuccess(payCodeResp,orderResp);

            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());

            }
        });
    }

    /**
     * Success and failure go to their own view callbacks, and the failure carries only the error
     * message.
     */
    public void getPayInfor(PayInforReq payInforReq){
        Api.format(getV(),Api.getCommonApi().getPayInfor(payInforReq)).subscribe(new ApiSubcriber<PayInforResp>() {
            @Override
            public void onNext(PayInforResp payCodeResp) {
                getV().getPayInforSuccess(payCodeResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().getPayInforFail(error.getMessage());
            }
        });
    }

    public void judgeUserIdentity(WebCallBackParams checkCodeReq){
        Api.format(getV(),Api.getCommonApi().judgeUser(checkCodeReq)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                getV().judgeUserSuccess(baseResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().judgeUserFail(error.getMessage());
            }
        });
    }

    /**
     * Calls a different endpoint from judgeUserIdentity but reports through the same
     * judgeUserSuccess and judgeUserFail callbacks, so the callback alone does not tell the view
     * which request answered.
     */
    public void faceOpen(WebCallBackParams checkCodeReq){
        Api.format(getV(),Api.getCommonApi().faceOpen(checkCodeReq)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                getV().judgeUserSuccess(baseResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().judgeUserFail(error.getMessage());
            }
        });
    }

}
