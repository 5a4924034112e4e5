/*
 * Started service that, on each start, asks SEConnectionFactory for a secure-element connection,
 * passing the application context and a SEConnectionListener built around this service. Binding is
 * refused because onBind returns null. compareAPDUResult checks a response's trailing status word
 * against an expected two-byte value.
 */
package com.solrilio.android.sdk.wallet;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.se.SEConnectionFactory;

public class NFCReceiverService extends Service {

	private static final String TAG = "NFCReceiverService";

	Context context = null;

	final boolean compareAPDUResult(byte[] apduResult,
			byte[] expectedResult) {
		boolean isSuccess = true;

		if ((apduResult != null) && (apduResult.length > 0)) {
			byte[] statusWord = new byte[2];

			int size = apduResult.length;

			// The status word is the last two bytes, SW1 then SW2. A response ending 0x90 0x00
			// gives {-112, 0}, which equals EXP_APDU.
			statusWord[1] = (byte) apduResult[(size - 1)];
			statusWord[0] = (byte) apduResult[(size - 2)];

			if (!ByteUtil.compareByte(statusWord, expectedResult)) {
				isSuccess = false;
			}
		} else {
			isSuccess = false;
		}

		return isSuccess;
	}

	final byte[] EXP_APDU = new byte[] { -112, 0 };

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(TAG, "NFCReceiverService onBind...");

		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "NFCReceiverService onStart...");

		context = getApplicationContext();
		try {

			SEConnectionFactory.getSEConnection(context, null, new SEConnectionListener(this));
		} catch (Exception e) {
			// Connection errors are only printed, and the service keeps running.
			e.printStackTrace();
		}
	}
}
