/*
 * Checked exception for smart card errors that keeps the short error code and shows it in hex in
 * the message.
 */
package com.zallerix.rfcepayment.util.exception;

/**
 * 
 * Used to manage different error returning by SmartCard.
 * 
 *
 */
public class RFCSmartCardException extends Exception {

	private static final long serialVersionUID = 1L;

	private short errorCode;
	
	public RFCSmartCardException(String errorMsg, short errorCode){
		// The short widens with its sign, so a code of (short)0x9000 prints as ffff9000.
		super(errorMsg + " error code:  " + Integer.toHexString(errorCode));
		this.errorCode = errorCode;
	}
	
	public RFCSmartCardException(short errorCode){
		super(Integer.toHexString(errorCode));
		this.errorCode = errorCode;
	}
	
	public short getErrorCode() {
		return this.errorCode;
	}
}
