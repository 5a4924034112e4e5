package com.solrilio.android.sdk.transit;

import android.content.Context;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnectionFactory;

/**
 * Transit e-purse in a Bluetooth card device (vendor ids of SEConnectionFactory).
 */
public class BTTransitEPurse extends ServiceTransitEPurse {

	public BTTransitEPurse(Context context, String deviceName, String vendorId, RHGServiceConnectedListener listener) throws Exception {
		super(listener);
		connection = SEConnectionFactory.createSEBTConnection(context, null, deviceName, vendorId, this);
	}
}
