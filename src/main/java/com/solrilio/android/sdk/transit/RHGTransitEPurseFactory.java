/*
 * Creates one of three RHGTransitEPurse implementations on request and stores the newest one in a
 * static field shared by all callers, replacing whatever an earlier call stored.
 */
package com.solrilio.android.sdk.transit;

import android.content.Context;
import android.content.Intent;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;

public class RHGTransitEPurseFactory {

	private static RHGTransitEPurse epurse;

	/**
	 * Passes on any exception from the BTTransitEPurse constructor; the static field is replaced
	 * only once construction succeeds.
	 */
	public static RHGTransitEPurse getTransitBlueToothService(byte[] aid, Context context, String deviceName, String vendorId, RHGServiceConnectedListener listener) throws Exception {
		epurse = new BTTransitEPurse(context,  deviceName, vendorId, listener);
		return epurse;
	}

	public static RHGTransitEPurse getTransitMPOSService(byte[] aid, Intent intent) {
		epurse = new MPOSTransitEPurse(intent);
		return epurse;
	}

	public static RHGTransitEPurse getTransitService(byte[] aid, Context context, RHGServiceConnectedListener listener) throws Exception {
		epurse = new ServiceTransitEPurse(context, listener);
		return epurse;
	}

}
