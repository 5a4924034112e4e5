/*
 * Broadcast receiver that starts NFCReceiverService when it receives the card-emulation
 * default-change action; any other action is only logged.
 */
package com.solrilio.android.sdk.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NFCRouteReceiver extends BroadcastReceiver {
	private static final String TAG = "NFCRouteReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "On receive...");
		String name = intent.getAction();
		Log.d(TAG, "Receive intent's name: " + name);

		if (name.equals("com.android.nfc.cardemulation.action.ACTION_CHANGE_DEFAULT_EXT")) {
			Log.d(TAG, "NFCRouteReceiver'name is ACTION_CHANGE_DEFAULT_EXT");
			String packname = "com.solrilio.android.sdk.wallet.NFCReceiverService";
			Log.d(TAG, "packname: " + packname);
			Intent start = new Intent(packname);
			// setClass makes the intent explicit, so the service class selects the target, not the
			// action string set above.
			start.setClass(context, NFCReceiverService.class);
			context.startService(start);
		}
	}
}
