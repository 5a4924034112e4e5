/*
 * Checked exception for protocol errors that also keeps the constructor's message text in its own
 * field, which can be read and replaced independently of getMessage.
 */
package com.ellato.protocol.exception;

public class MyProtocolException extends Exception {
	private static final long serialVersionUID = -3345714847154207L;

	private String myMessage;

	public MyProtocolException() {
		super();
	}

	public MyProtocolException(String message) {
		super(message);
		this.myMessage = message;
		
	}

	public MyProtocolException(String message, Throwable cause) {
		super(message, cause);
		this.myMessage = message;
	}

	/**
	 * Leaves myMessage null, as the no-argument constructor does, even though getMessage here
	 * returns the cause's toString when the cause is non-null.
	 */
	public MyProtocolException(Throwable cause) {
		super(cause);
	}

	public String getMyMessage() {
		return myMessage;
	}

	public void setMyMessage(String myMessage) {
		this.myMessage = myMessage;
	}

}
