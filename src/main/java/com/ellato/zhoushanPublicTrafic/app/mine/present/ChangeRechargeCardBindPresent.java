/*
 * Sends a caller-built card request to the server and routes the reply to
 * ChangeRechargeCardBindActivity, either to its success callback or to an error toast.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.present;

import android.content.Context;

import com.ellato.zhoushanPublicTrafic.app.mine.ui.ChangeRechargeCardBindActivity;
import com.ellato.zhoushanPublicTrafic.bean.EqiuCardReq;
import com.ellato.zhoushanPublicTrafic.bean.WriteResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class ChangeRechargeCardBindPresent extends XPresent<ChangeRechargeCardBindActivity> {

	public void unbindEqiu(Context mContext, EqiuCardReq loginReq) {
		// The request goes out through getEqiuCard, and the caller's Context rather than the view
		// is handed to Api.format.
		Api.format(mContext, Api.getCommonApi().getEqiuCard(loginReq)).subscribe(new ApiSubcriber<WriteResp>() {
			@Override
			public void onNext(WriteResp resp) {
				getV().unbindEqiuSuccess(resp);
			}

			@Override
			protected void onFail(NetError error) {
				// Failure closes the progress dialog before showing the error text.
				getV().hideProgressDialog();
				getV().showToast(error.getMessage());
			}
		});
	}

}
