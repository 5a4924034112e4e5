/*
 * Checked exception for a failed secure element access; each constructor call prints the message
 * to standard error straight away.
 */
package com.solrilio.android.sdk.exception;

/**
 * 
 * Access Local SE/Smartcard failed.
 */
public class SEAccessException extends Exception {

	private static final long serialVersionUID = 1L;

	public SEAccessException(String msg) {
		super(msg);
		System.err.println("Invalid Access SE: " + msg);

	}
}
