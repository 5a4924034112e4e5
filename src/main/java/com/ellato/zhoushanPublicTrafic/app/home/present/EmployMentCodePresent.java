/*
 * Requests an employment card for the given request and routes the result back to its
 * EmploymentCodeActivity view. A loading dialog is shown first, and then either the success or the
 * failure path hides it and shows a toast.
 */
package com.ellato.zhoushanPublicTrafic.app.home.present;

import com.ellato.zhoushanPublicTrafic.app.home.ui.EmploymentCodeActivity;
import com.ellato.zhoushanPublicTrafic.bean.EmployReq;
import com.ellato.zhoushanPublicTrafic.bean.EmployResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class EmployMentCodePresent extends XPresent<EmploymentCodeActivity> {
    public void getEmployCard(EmployReq req) {
        getV().showLoadDialog();
        Api.format(getV(),Api.getCommonApi().getEmployCard(req)).subscribe(new ApiSubcriber<EmployResp>() {
            @Override
            public void onNext(EmployResp resp) {
                getV().hideProgressDialog();
                // Hands the response to the activity, which draws the QR image only when one is
                // present. The response message is toasted afterwards in either case.
                getV().getEmployCode(resp);
                getV().showToast(resp.msg);
            }

            @Override
            protected void onFail(NetError e) {
                getV().hideProgressDialog();
                getV().showToast(e.getMessage());
            }
        });
    }
}
