/*
 * Checked exception for card responses that can hold a status-word string alongside its message or
 * cause.
 */
package com.ellato.android.card.exception;

public class Sw1Sw2Exception extends Exception {

	private static final long serialVersionUID = -14643487945243576L;

	/**
	 * Set only by the message-and-status constructor or by the setter; null otherwise.
	 */
	private String sw1sw2;

	/**
	 * Without arguments, a fixed default message is used.
	 */
	public Sw1Sw2Exception() {
		super("卡片响应状态异常！");
	}

	public Sw1Sw2Exception(String msg) {
		super(msg);
	}

	public Sw1Sw2Exception(String msg, String sw1sw2) {
		super(msg);
		this.sw1sw2 = sw1sw2;
	}

	public Sw1Sw2Exception(String msg, Throwable throwable) {
		super(msg, throwable);
	}

	public Sw1Sw2Exception(Throwable throwable) {
		super(throwable);
	}

	public String getSw1sw2() {
		return sw1sw2;
	}

	public void setSw1sw2(String sw1sw2) {
		this.sw1sw2 = sw1sw2;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
