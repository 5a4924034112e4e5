/*
 * Unchecked exception carrying a message and optional cause, so callers need not declare it.
 */
package com.solrilio.android.nfc.io.exception;

public class AppletNotFoundException extends RuntimeException{

	private static final long serialVersionUID = 1L;

	public AppletNotFoundException(String detailMessage) {
		super(detailMessage);
	}

	public AppletNotFoundException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
