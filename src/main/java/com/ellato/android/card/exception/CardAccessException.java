/*
 * Checked exception whose constructor also prints the message, with a prefix, to standard error on
 * creation.
 */
package com.ellato.android.card.exception;

public class CardAccessException extends Exception {

	private static final long serialVersionUID = 23578945269L;

	public CardAccessException(String message) {
		super(message);
		System.err.println("Invalid Access Card: " + message);
	}

}
