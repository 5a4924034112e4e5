package com.solrilio.android.sdk.transit;

import com.solrilio.android.sdk.exception.RHGServiceException;

public interface RHGTransitEPurse {

	/**
	 * Check whether the card is connected.
	 */
	public boolean isCardConnected();

	/**
	 * Check whether the app is install in the SE.
	 */
	public boolean isInstall(byte[] aid);

	/**
	 * Install the app to SE.
	 *
	 * @param aid    application id
	 * @param tInfo  transit information
	 * @param stream install callback
	 * @throws RHGServiceException
	 */
	public void install(byte[] aid, TransitInfo tInfo, RHGTransitInstall stream) throws RHGServiceException;

	/**
	 * Check whether the card is personalized, return true if the card is
	 * personalized.
	 */
	public boolean isPersonalized(byte[] aid);

	 /**
	  * Personalize the card.
	  *
	  * @param aid    application id
	  * @param tInfo  transit information
	  */
	public boolean personalize(byte[] aid, TransitInfo tInfo);

	/**
	 * Return transit card balance.
	 *
	 * @return card balance
	 */
	public float getBalance(byte[] aid);

	/**
	 * Return card information.
	 *
	 * @return the PurseInfo object
	 */
	public PurseInfo retrivelPurseInfo(byte[] aid);
	
	public boolean verifyPin(byte[] aid ,String pin);
	public TransLog[] readTranLogs(byte[] aid);
	
	public byte[] readRecord(byte[] aid ,byte sfi);
	
	/**
	 * Release NFC connection.
	 */
	public void shutdown();

}
