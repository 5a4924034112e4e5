/*
 * Pairs an APDU sent to the secure element with the bytes it returned, the status code that was
 * expected, and a flag marking the response as an error.
 */
package com.solrilio.otaserver2.protocol.dp;

public class APDURespBean {
	
	private byte[] originalApdu = null;
	private byte[] apduResp = null;

	private boolean isErrorResp = false;
	
	/**
	 * Empty by default rather than "9000" as in APDUBean, so it holds no expected code until one
	 * is set.
	 */
	private String expectedRespCode = "";

	public byte[] getApduResp() {
		return apduResp;
	}
	
	public String getExpectedRespCode() {
		return expectedRespCode;
	}

	
	public byte[] getOriginalApdu() {
		return originalApdu;
	}

	public boolean isErrorResp() {
		return isErrorResp;
	}

	public void setApduResp(byte[] apduResp) {
		this.apduResp = apduResp;
	}
	
	/**
	 * The flag holds only what the caller sets. Nothing here compares apduResp with
	 * expectedRespCode.
	 */
	public void setErrorResp(boolean isErrorResp) {
		this.isErrorResp = isErrorResp;
	}
	
	public void setExpectedRespCode(String respCode) {
		this.expectedRespCode = respCode;
	}
	
	public void setOriginalApdu(byte[] originalApdu) {
		this.originalApdu = originalApdu;
	}	
}
