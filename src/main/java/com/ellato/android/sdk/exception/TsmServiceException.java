/*
 * Checked exception that BaseThread.accessServer throws around any failure of its HTTP post, so
 * callers can tell server-access errors apart from card errors.
 */
package com.ellato.android.sdk.exception;

/**
 * SDK异常类
 */
public class TsmServiceException extends Exception {
	private static final long serialVersionUID = 36482165764137012L;

	public TsmServiceException(String message) {
		super(message);
	}
	
	public TsmServiceException(Throwable throwable) {
		super(throwable);
	}

	public TsmServiceException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

}
