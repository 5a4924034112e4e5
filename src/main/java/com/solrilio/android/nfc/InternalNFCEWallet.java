/*
 * Caches one RFCSMXIO, built lazily by the Factory. A failed creation leaves the field null, so
 * the next getSmxio call tries again.
 */
package com.solrilio.android.nfc;

import android.content.Context;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.solrilio.android.nfc.io.Factory;

public class InternalNFCEWallet extends NFCEWallet {
	private RFCSMXIO smxio = null;

	public RFCSMXIO getSmxio(Context context) {
		if (smxio == null)
			try {
				smxio = Factory.createAndroidSESMXIOImpl(context);
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		return smxio;
	}

	@Override
	public void onCreate() {
		// Drops any cached instance, so the first later getSmxio call builds a new one.
		smxio = null;
	}
}
