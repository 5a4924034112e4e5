/*
 * Backs SettingActivity with three server calls: checking for an app update, saving a fingerprint
 * or gesture setting, and checking the password. Each subscription closes the progress dialog on
 * both success and failure, then either passes the reply to the activity or toasts the error
 * message.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.present;

import com.ellato.zhoushanPublicTrafic.app.mine.ui.SettingActivity;
import com.ellato.zhoushanPublicTrafic.bean.RegisterUserReq;
import com.ellato.zhoushanPublicTrafic.bean.SetFingerReq;
import com.ellato.zhoushanPublicTrafic.bean.UpdateAppResp;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseReq;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class SettingPresent extends XPresent<SettingActivity> {

	public void updateApp() {
		// No fields are set on the BaseReq before it is sent, and the update reply goes straight
		// to showUpdateDialog.
		BaseReq loginReq = new BaseReq();
		Api.format(Api.getCommonApi().updateApp(loginReq)).subscribe(new ApiSubcriber<UpdateAppResp>() {
			@Override
			public void onNext(UpdateAppResp resp) {
				getV().hideProgressDialog();
				getV().showUpdateDialog(resp);
			}

			@Override
			protected void onFail(NetError error) {
				getV().hideProgressDialog();
				getV().showToast(error.getMessage());
			}
		});
	}
	
	/**
	 * Same request and endpoint as SetGesturePresent, but the reply goes to
	 * setFingerOrGestureSuccess.
	 */
	public void setFingerOrGesture(SetFingerReq loginReq) {
		Api.format(Api.getCommonApi().setFinger(loginReq)).subscribe(new ApiSubcriber<BaseResp>() {
			@Override
			public void onNext(BaseResp resp) {
				getV().hideProgressDialog();
				getV().setFingerOrGestureSuccess(resp);
			}

			@Override
			protected void onFail(NetError error) {
				getV().hideProgressDialog();
				getV().showToast(error.getMessage());
			}
		});
	}

	/**
	 * Matches SetGesturePresent.checkPwd, reporting to SettingActivity instead.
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
