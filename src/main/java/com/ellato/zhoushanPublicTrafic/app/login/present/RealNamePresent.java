/*
 * Runs the real-name verification steps for RealNameActivity. judgeFaceData asks the server to
 * check the identity details, ocrRecognize sends a ModifyBaseReqReq for recognition, and
 * recognizeFace submits name, certificate number, type and face image. Each method builds or takes
 * a request, sends it through Api.getCommonApi() wrapped by Api.format with the view, and forwards
 * success or failure to its own activity callback. Only judgeFaceData closes the progress dialog
 * itself.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import com.ellato.zhoushanPublicTrafic.app.login.ui.RealNameActivity;
import com.ellato.zhoushanPublicTrafic.bean.JudgeFaceDataResp;
import com.ellato.zhoushanPublicTrafic.bean.ModifyBaseReqReq;
import com.ellato.zhoushanPublicTrafic.bean.OcrRecognizeResp;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class RealNamePresent extends XPresent<RealNameActivity> {

    /**
     * 上传实名认证图像数据
     * @param img 人脸照片
     */
    public void recognizeFace(final String certType, final String name, final String certNo, String img, String isRegist) {
        // The request carries four fields. isRegist is not sent to the server; on failure it is
        // handed back to the view with the error message.
        SendRealNameCodeReq req = new SendRealNameCodeReq();
        req.setName(name);
        req.setCert_no(certNo);
        req.setImg(img);
        req.setCert_type(certType);
        Api.format(getV(),Api.getCommonApi().recognizeFace(req))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        // Reaching onNext is treated as success, and the BaseResp body is ignored.
                        getV().recognizeFaceSuccess();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().recognizeFaceFail(e.getMessage(),isRegist);
                    }
                });
    }

    /**
     * 准备工作
     * 身份证信息和人脸照片完整性
     */
    public void judgeFaceData(final String name, final String certNo) {
        // Only name and certificate number are set, so no image goes with this check.
        SendRealNameCodeReq req = new SendRealNameCodeReq();
        req.setCert_no(certNo);
        req.setName(name);
        Api.format(getV(),Api.getCommonApi().judgeFaceData(req))
                .subscribe(new ApiSubcriber<JudgeFaceDataResp>() {
                    @Override
                    public void onNext(JudgeFaceDataResp resp) {
                        getV().hideProgressDialog();
                        // name and certNo are echoed back with resp, so the view receives the
                        // identity it asked about alongside the result.
                        getV().judgeUserData(name,certNo,resp);

                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        // showFailDialog gets the whole NetError, not just its message as
                        // elsewhere in this class.
                        getV().showFailDialog(e);
                    }
                });
    }


    public void ocrRecognize( ModifyBaseReqReq req) {
        Api.format(getV(),Api.getCommonApi().ocrRecognize(req))
                .subscribe(new ApiSubcriber<OcrRecognizeResp>() {
                    @Override
                    public void onNext(OcrRecognizeResp resp) {
                        // Neither OCR callback closes the progress dialog, unlike judgeFaceData.
                        getV().ocrRecognizeSuccess(resp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().ocrRecognizeFail(e.getMessage());
                    }
                });
    }

}
