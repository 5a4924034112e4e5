/*
 * Checked exception for service failures, built either from a message alone or from a message plus
 * the underlying cause.
 */
package com.solrilio.android.sdk.exception;

public class RHGServiceException extends Exception{

	private static final long serialVersionUID = 1L;

	public RHGServiceException(String msg){
		super(msg);
	}
	
	public RHGServiceException(String msg, Throwable t){
		super(msg, t);
	}
}
