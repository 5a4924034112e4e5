/*
 * Unchecked exception carrying a message and optional cause, so callers need not declare or catch
 * it.
 */
package com.ellato.android.card.exception;

/**
 * ARA无权限异常
 * 
 */
public class NoARARuleException extends RuntimeException {

	private static final long serialVersionUID = 134790442413467L;

	public NoARARuleException(String message) {
		super(message);
	}

	public NoARARuleException(String message, Throwable throwable) {
		super(message, throwable);
	}
}
