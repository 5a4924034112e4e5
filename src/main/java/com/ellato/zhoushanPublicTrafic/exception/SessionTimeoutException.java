/*
 * Checked exception whose constructors only forward message and cause to Exception; like
 * ClientNetException it holds no extra state, so handlers tell the two apart by type alone.
 */
package com.ellato.zhoushanPublicTrafic.exception;

public class SessionTimeoutException extends Exception {

	private static final long serialVersionUID = 1L;
	public SessionTimeoutException() {
	}
	
	public SessionTimeoutException(String detailMessage) {
		super(detailMessage);
	}

	public SessionTimeoutException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SessionTimeoutException(Throwable throwable) {
		super(throwable);
	}
}
