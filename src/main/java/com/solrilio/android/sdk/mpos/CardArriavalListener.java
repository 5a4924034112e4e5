package com.solrilio.android.sdk.mpos;

import android.content.Intent;

/** 
 * NFCSmartCard arrival listening, such as sim, ese, isim, uicc... etc.
 */
public interface CardArriavalListener {
	public void processCardArrival(NFCSmartCard smartCard,Intent intent);
}
