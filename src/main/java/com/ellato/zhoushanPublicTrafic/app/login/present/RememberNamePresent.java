/*
 * Backs the named-card application flow in RememberNameActivity through three server calls.
 * ocrRecognize sends an image for recognition, uploadImg uploads a watermarked picture, and
 * rememberName submits the application. uploadImg takes an OcrRecognizeResp and hands it back
 * untouched with the upload result, so data moves between steps through method arguments rather
 * than presenter fields. The upload and submit callbacks close the progress dialog, but the OCR
 * callbacks leave it open.
 */
package com.ellato.zhoushanPublicTrafic.app.login.present;

import com.ellato.zhoushanPublicTrafic.app.login.ui.RememberNameActivity;
import com.ellato.zhoushanPublicTrafic.bean.ModifyBaseReqReq;
import com.ellato.zhoushanPublicTrafic.bean.OcrRecognizeResp;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.UploadImgResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

/**
 * 人员-记名卡办理
 */
public class RememberNamePresent extends XPresent<RememberNameActivity> {

    /**
     * OCR识别
     *
     */
    public void ocrRecognize( final ModifyBaseReqReq req) {
        // req is final so onNext can read its image back. The view gets the OCR result together
        // with the image it was recognised from.
        Api.format(getV(),Api.getCommonApi().ocrRecognize(req))
                .subscribe(new ApiSubcriber<OcrRecognizeResp>() {
                    @Override
                    public void onNext(OcrRecognizeResp resp) {
                        getV().ocrRecognizeSuccess(resp,req.getImg());
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().ocrRecognizeFail(e.getMessage());
                    }
                });
    }

    /**
     * 上传压缩照片
     */
    public void uploadImg(String imagePath, final OcrRecognizeResp ocrResp){
        // imagePath goes straight into the ModifyBaseReqReq constructor, with the type fixed to
        // png.
        ModifyBaseReqReq req = new ModifyBaseReqReq(imagePath, "png");
        // The watermark flag and watermark text are fixed here, and callers cannot change them.
        req.setWatermark_flag("0");
        req.setWatermark_font("仅用于舟山智慧民生APP用户认证");
        Api.format(getV(),Api.getCommonApi().uploadImg(req))
                .subscribe(new ApiSubcriber<UploadImgResp>() {
                    @Override
                    public void onNext(UploadImgResp resp) {
                        getV().hideProgressDialog();
                        // ocrResp is not sent to the server. It is only carried through to the
                        // view, so both results arrive in one call.
                        getV().uploadImgSuccess(resp, ocrResp);
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }


    /**
     * 提交记名卡申领
     */
    public void rememberName(SendRealNameCodeReq req){
        Api.format(getV(),Api.getCommonApi().rememberName(req))
                .subscribe(new ApiSubcriber<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        getV().hideProgressDialog();
                        // The response body is ignored, and success is signalled by the callback
                        // alone.
                        getV().rememberNameSuccess();
                    }

                    @Override
                    protected void onFail(NetError e) {
                        getV().hideProgressDialog();
                        getV().showToast(e.getMessage());
                    }
                });
    }
}
