/*
 * Caches one process-wide SMX I/O object in a static field, built from a tag on demand and rebuilt
 * once its card reports disconnected.
 */
package com.solrilio.android.nfc;

import android.nfc.Tag;
import android.util.Log;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.solrilio.android.nfc.io.Factory;

public class RHGNFCAdapter {
	protected static RFCSMXIO smxio = null;

	/**
	 * A null tag discards the cache without destroying it; a connected cached object is returned
	 * even if a different tag is passed.
	 */
	public static RFCSMXIO getRFCSMXIO(Tag tag) {
		if (tag == null) {
			smxio = null;
			Log.e("RHGNFCAdapter", "tag is null");
			return null;
		}
		if (smxio == null) {
			Log.v("RHGNFCAdapter", "create SMXIO");
			smxio = Factory.createAndroidRFCSMXIO(tag);
		} else {
			Log.v("RHGNFCAdapter", "SMXIO was created before.");
			if (!smxio.isCardConnected()) {
				Log.v("RHGNFCAdapter", "SMXIO need be created again.");
				shutdown();
				smxio = Factory.createAndroidRFCSMXIO(tag);
			}
		}
		return smxio;
	}

	/**
	 * Destroy errors, including a null field, are only logged, so the field is reset either way.
	 */
	public static void shutdown() {
		try {
			Log.v("RHGNFCAdapter", " Shutdown SMXIO.");
			smxio.destroy();
		} catch (Exception e) {
			Log.e("RHGNFCAdapter", "failed to close SMXIO");
		}
		smxio = null;
	}
}
