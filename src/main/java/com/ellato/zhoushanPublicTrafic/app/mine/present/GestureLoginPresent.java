/*
 * Logs in with a gesture string through the fingerprint-login endpoint and passes the returned
 * user to ChangeGestureActivity, or shows the error.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.present;

import com.ellato.zhoushanPublicTrafic.app.mine.ui.ChangeGestureActivity;
import com.ellato.zhoushanPublicTrafic.bean.SetFingerReq;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.module.base.XPresent;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;

public class GestureLoginPresent extends XPresent<ChangeGestureActivity> {

	public void gestureLogin(String gestureStr) {
		SetFingerReq loginReq = new SetFingerReq();
		// The same gesture string fills both login_name and fingerprint, and check_type is fixed
		// to "1" for this path.
		loginReq.setLogin_name(gestureStr);
		loginReq.setFingerprint(gestureStr);
		loginReq.setCheck_type("1");
		Api.format(getV(), Api.getCommonApi().fingerLogin(loginReq)).subscribe(new ApiSubcriber<UserBean>() {
			@Override
			public void onNext(UserBean resp) {
				// Either outcome closes the progress dialog before the activity is told.
				getV().hideProgressDialog();
				getV().fingerOrGestureLoginSuccess(resp);
			}

			@Override
			protected void onFail(NetError error) {
				getV().hideProgressDialog();
				getV().showToast(error.getMessage());
			}
		});
	}
}
