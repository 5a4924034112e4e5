/*
 * Presenter for InputInfoActivity that submits WebCallBackParams to the judgeUser endpoint and
 * reports the outcome to the view.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.present;

import com.ellato.zhoushanPublicTrafic.app.citizen.ui.InputInfoActivity;
import com.ellato.zhoushanPublicTrafic.bean.WebCallBackParams;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class InputInfoPresent extends XPresent<InputInfoActivity> {
    /**
     * Neither outcome hides a progress dialog or shows a toast; on failure only the error message
     * string reaches judgeUserFail.
     */
    public void judgeUserIdentity(WebCallBackParams req) {
        Api.format(getV(), Api.getCommonApi().judgeUser(req)).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp baseResp) {
                getV().judgeUserSuccess(baseResp);
            }

            @Override
            protected void onFail(NetError e) {
                getV().judgeUserFail(e.getMessage());
            }
        });
    }
}
