/*
 * Presenter for CheckRealNameActivity that runs four real-name checks against the common API: face
 * recognition, a face-data lookup, ID-card OCR and a user identity check. Each method builds or
 * receives a request, sends it through Api.format bound to the attached view, and reports back
 * through a matching success or fail callback on that view. judgeFaceData and judgeUserIdentity
 * hide the progress dialog before reporting, while recognizeFace and ocrRecognize leave the dialog
 * untouched.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.login.ui.CheckRealNameActivity;
import com.ellato.zhoushanPublicTrafic.bean.JudgeFaceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.ModifyBaseReqReq;
import com.ellato.zhoushanPublicTrafic.bean.OcrRecognizeResp;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.WebCallBackParams;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.Config;

public class CheckRealNamePresent extends XPresent<CheckRealNameActivity> {


    /**
     * 人脸识别
     */
    public void recognizeFace(String  cardType,String name, String cardId, String data,String isRegist) {
        SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
        sendRealNameCodeReq.setName(name);
        sendRealNameCodeReq.setCert_no(cardId);
        sendRealNameCodeReq.setImg(data);
        sendRealNameCodeReq.setCert_type(cardType);
        Api.format(getV(), Api.getCommonApi().recognizeFace(sendRealNameCodeReq)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                getV().recognizeFaceSuccess();
            }

            @Override
            protected void onFail(NetError error) {
                getV().recognizeFaceFail(error.getMessage(),isRegist);
            }
        });
    }

    /**
     * Builds the lookup from the certificate number, name, login phone and session id, with
     * sms_type fixed to "15" and the device's Android id from Config as term_id. On success, name
     * and certNo are passed back unchanged beside the response.
     */
    public void judgeFaceData(Context context, String phone, String sesId,String name,String certNo) {
        SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
        sendRealNameCodeReq.setCert_no(certNo);
        sendRealNameCodeReq.setName(name);
        sendRealNameCodeReq.setSms_type("15");
        sendRealNameCodeReq.setTerm_id(Config.getAndroidId(context));
        sendRealNameCodeReq.setLogin_name(phone);
        sendRealNameCodeReq.setSes_id(sesId);
        Api.format(getV(), Api.getCommonApi().judgeFaceData(sendRealNameCodeReq)).subscribe(new ApiSubcriber<JudgeFaceDataResp>() {
            @Override
            public void onNext(JudgeFaceDataResp sendCodeResp) {
                getV().hideProgressDialog();
                getV().judgeUserDataSuccess(name,certNo,sendCodeResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().judgeUserDataFail(error);
            }
        });
    }


    /**
     * Sends the caller's prepared request as it is; on failure the view receives only the error
     * message text.
     */
    public void ocrRecognize(ModifyBaseReqReq modifyBaseReqReq){
        Api.format(getV(),Api.getCommonApi().ocrRecognize(modifyBaseReqReq)).subscribe(new ApiSubcriber<OcrRecognizeResp>() {
            @Override
            public void onNext(OcrRecognizeResp ocrRecognizeResp) {
                getV().ocrRecognizeSuccess(ocrRecognizeResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().ocrRecognizeFail(error.getMessage());
            }
        });
    }

    /**
     * Like judgeFaceData, a failure passes the full NetError to the view rather than just its
     * message.
     */
    public void judgeUserIdentity(WebCallBackParams checkCodeReq){
        Api.format(getV(),Api.getCommonApi().judgeUser(checkCodeReq)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                getV().hideProgressDialog();
                getV().judgeUserSuccess(baseResp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().judgeUserFail(error);
            }
        });
    }
}
