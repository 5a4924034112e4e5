package com.solrilio.android.sdk.comm;

public interface RHGServiceConnectedListener<T>{
	
	/**
	 *@Description: Once SE service is connected SDK will invoke the callback function.
	 *@param: service  object of T
	 */
	public void onServiceConnected(T service);
  
	/**
	 *@Description: Any exception occur in SE service will trigge this method to be invoked.
	 *@param: e Throwable
	 */

	public void exceptionCaught(Throwable e);
}
