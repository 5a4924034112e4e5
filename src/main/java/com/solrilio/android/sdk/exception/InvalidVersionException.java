/*
 * Checked exception for a rejected protocol version; every construction also prints the message to
 * standard error, whether or not it is thrown.
 */
package com.solrilio.android.sdk.exception;

/**
 * 
 * RHG Application protocol version is invalid.
 */
public class InvalidVersionException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public InvalidVersionException(String msg) {
		super(msg);
		System.err.println("Invalid client protocol version: " + msg);
	}
}
