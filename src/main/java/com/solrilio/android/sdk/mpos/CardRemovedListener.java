package com.solrilio.android.sdk.mpos;

/**
 * NFCSmartCard removed event listening, such as sim, ese, isim, uicc... etc.
 */
public interface CardRemovedListener {
	public void processCardRemoved();
}
