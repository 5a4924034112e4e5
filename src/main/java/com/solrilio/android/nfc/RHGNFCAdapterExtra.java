/*
 * Holds one RFCSMXIO in a static field shared across the process. createRFCSMXIO always builds a
 * new instance, getRFCSMXIO builds one only when none is cached, and shutdown destroys and clears
 * it. Any failure leaves the field null.
 */
package com.solrilio.android.nfc;

import android.content.Context;
import android.util.Log;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.solrilio.android.nfc.io.Factory;

public class RHGNFCAdapterExtra {
	protected static RFCSMXIO smxio = null;

	public static RFCSMXIO createRFCSMXIO(Context context) {
		try {
			Log.d("RHGNFCAdapterExtra", "start to create SE SMXIO");
			// Overwrites whatever instance was cached before.
			smxio = Factory.createAndroidSESMXIOImpl(context);
			Log.v("RHGNFCAdapterExtra", "created SE SMXIO");
		} catch (Exception e) {
			Log.e("RHGNFCAdapterExtra", "fail to create SE SMXIO");
			e.printStackTrace();
			smxio = null;
		}
		return smxio;
	}

	public static RFCSMXIO getRFCSMXIO(Context context) {
		if (smxio == null) {
			try {
				Log.d("RHGNFCAdapterExtra", "start to create SE SMXIO");
				smxio = Factory.createAndroidSESMXIOImpl(context);
				Log.v("RHGNFCAdapterExtra", "created SE SMXIO");
			} catch (Exception e) {
				Log.e("RHGNFCAdapterExtra", "fail to create SE SMXIO");
				e.printStackTrace();
				smxio = null;
			}
		}

		return smxio;
	}

	public static void shutdown() {
		try {
			if (smxio != null) {
				Log.v("RHGNFCAdapterExtra", "shutdown SE SMXIO");
				smxio.destroy();
			}
		} catch (Exception e) {
			Log.e("RHGNFCAdapter", "failed to close SMXIO");
		}
		// Cleared even when destroy throws, so the next getRFCSMXIO call builds a new instance.
		smxio = null;
	}
}
