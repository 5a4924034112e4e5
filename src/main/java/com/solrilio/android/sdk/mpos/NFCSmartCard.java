package com.solrilio.android.sdk.mpos;

public interface NFCSmartCard {
	
	/**
	 * Return NFC smart card connection status.
	 */
	public boolean isCardConnected();
	
	/**
	 * APDU Exchange interface.
	 * @param apdu    APDU bytes
	 * @param offset  The offset of APDU.
	 * @param len     The length of APDU.
	 * @return        Response bytes from smart card.
	 */
	public byte[] exchange(byte[] apdu,int offset,int len);
	
	/**
	 * Close smart card connection.
	 */
	public void close();
	
	/**
	 * Register NFC smart card removed event listener.
	 */
	public void registerCardRemovedListener(CardRemovedListener listener);
}
