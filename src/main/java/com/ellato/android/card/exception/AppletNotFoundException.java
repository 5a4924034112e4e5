/*
 * Unchecked exception carrying a message and an optional cause, so callers need not declare it in
 * throws clauses.
 */
package com.ellato.android.card.exception;

public class AppletNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 134790442413467L;

	public AppletNotFoundException(String message) {
		super(message);
	}

	public AppletNotFoundException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
