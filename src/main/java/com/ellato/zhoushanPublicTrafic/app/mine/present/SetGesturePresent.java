/*
 * Sends a new fingerprint or gesture setting, or a password check, to the server for
 * SetGestureActivity. Each call closes the progress dialog on either outcome, then hands the
 * BaseResp to its success callback or toasts the error text.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.present;

import com.ellato.zhoushanPublicTrafic.app.mine.ui.SetGestureActivity;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SetFingerReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class SetGesturePresent extends XPresent<SetGestureActivity> {

    public void setFingerOrGesture(SetFingerReq loginReq) {
        // Unlike the presenters that pass a view or Context, this Api.format call takes only the
        // request observable.
        Api.format(Api.getCommonApi().setFinger(loginReq)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {
                getV().hideProgressDialog();
                getV().setGestureSuccess(resp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());
            }
        });
    }


    /**
     * The password check takes a caller-built RegisterUserReq and, like setFingerOrGesture, closes
     * the dialog before reporting.
     */
    public void checkPwd(RegisterUserReq loginReq) {
        Api.format(Api.getCommonApi().checkPwd(loginReq)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {
                getV().hideProgressDialog();
                getV().checkPwdSuccess(resp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().hideProgressDialog();
                getV().showToast(error.getMessage());
            }
        });
    }

}
