/*
 * Sends a bike-state request through the common API and hands the outcome to the attached
 * QueryResultActivity: a parsed response goes to querySuccess, and a network failure becomes a
 * toast of the error message.
 */
package com.ellato.zhoushanPublicTrafic.app.service.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.service.ui.QueryResultActivity;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.QueryResultResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class QueryResultPresent extends XPresent<QueryResultActivity> {

    public void queryResult(Context mContext,BikeStateReq req)
    {
        // The call is passed through Api.format with the context before subscribing; nothing is
        // returned, so results arrive only through the two callbacks below.
        Api.format(mContext,Api.getCommonApi().queryResult(req)).subscribe(new ApiSubcriber<QueryResultResp>() {
            @Override
            public void onNext(QueryResultResp resp) {
                getV().querySuccess(resp);
            }

            @Override
            protected void onFail(NetError error) {
                getV().showToast(error.getMessage());
            }
        });
    }

}
