/*
 * Checked exception that adds no fields and only passes message and cause to Exception, so callers
 * must catch or declare it.
 */
package com.ellato.zhoushanPublicTrafic.exception;

public class ClientNetException extends Exception{
	private static final long serialVersionUID = 1L;
	public ClientNetException() {
	}
	
	public ClientNetException(String detailMessage) {
		super(detailMessage);
	}

	public ClientNetException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ClientNetException(Throwable throwable) {
		super(throwable);
	}
}
