/*
 * Uploads a new head image for the base-information screen and hands the server's reply back to
 * the BaseInforActivity it presents for.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.present;

import com.ellato.zhoushanPublicTrafic.app.mine.ui.BaseInforActivity;
import com.ellato.zhoushanPublicTrafic.bean.HeadImageResp;
import com.ellato.zhoushanPublicTrafic.bean.ModifyBaseReqReq;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class BaseInforPresent extends XPresent<BaseInforActivity> {

	public void changeHeadView(String faceData) {
		// The image data is paired with the fixed format string "png", so no other format is ever
		// sent from here.
		ModifyBaseReqReq loginReq = new ModifyBaseReqReq(faceData, "png");
		Api.format(getV(), Api.getCommonApi().changeHeadView(loginReq)).subscribe(new ApiSubcriber<HeadImageResp>() {
			@Override
			public void onNext(HeadImageResp resp) {
				getV().changeHeadViewSuccess(resp);
			}

			@Override
			protected void onFail(NetError error) {
				// On failure the progress dialog is closed here before the error message is
				// toasted.
				getV().hideProgressDialog();
				getV().showToast(error.getMessage());
			}
		});
	}

}
