/*
 * Unchecked exception carrying a message and optional cause, so callers need not declare it.
 */
package com.solrilio.android.nfc.io.exception;

public class NoARARuleException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NoARARuleException(String detailMessage) {
		super(detailMessage);
	}

	public NoARARuleException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
