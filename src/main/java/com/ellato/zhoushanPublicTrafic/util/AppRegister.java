/*
 * On each broadcast, creates the imported SDK's API object with the receiving context and
 * registers the app ID with it, keeping no state between broadcasts.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/*
 * 初始微信SDK
 */
public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		System.err.println("AppRegister ++++++++++++++++++++++++++++++++");
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);

		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
