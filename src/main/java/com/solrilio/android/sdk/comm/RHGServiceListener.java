package com.solrilio.android.sdk.comm;

public interface RHGServiceListener<T> {

	/**
	 *@Description: Once any service execution is over, CLIENT can implement this method. 
	 *@param: result  object of T
	 */
	public void onFinished(T result);
	
	/**
	 *@Description: In the operation of service execution, if any exception is captured, CLIENT can implement this method.
	 *@param: result   object of T
	 * 		  e  Throwable
	 */
	public void exceptionCaught(T result, Throwable e);
}
