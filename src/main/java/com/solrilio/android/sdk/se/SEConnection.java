package com.solrilio.android.sdk.se;

public interface SEConnection {
       

	/**
	 * Close se channel.
	 */
	public void closeChannel();
	
	/**
	 * Select response from SE applet.
	 * 
	 * @return return response from SE.
	 */
	public byte[] getSelectResponse();
	
	/**
	 * Send and receive APIs.
	 * 
	 * @param bytes
	 *            APDU
	 * @return Response apdu.
	 */
	public byte[] exchange(byte[] bytes);

	/**
	 * Release SE connection.
	 */
	public void shutdown();

	/**
	 * Return SE connection status
	 */
	public boolean isAvailable();
}
