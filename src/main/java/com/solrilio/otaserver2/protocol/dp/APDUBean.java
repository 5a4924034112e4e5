/*
 * Describes one APDU for the secure element to run: the command bytes, a scope string, the status
 * code expected back, and whether its response has to be returned.
 */
package com.solrilio.otaserver2.protocol.dp;

public class APDUBean {
	
	public final static String EXPECTED_RESP = "9000";
	
	private byte[] apdu = null;
	
	private String apduScope = "";
	/**
	 * Defaults to "9000", the ISO 7816 success status word, unless a caller sets another code.
	 */
	private String expectedRespCode = EXPECTED_RESP;
	/**
	 * False by default, so a bean built without setNeedResp asks for no response.
	 */
	private boolean needResp = false;
	
	public byte[] getApdu() {
		return apdu;
	}
	
	public String getApduScope() {
		return apduScope;
	}
	
	public String getExpectedRespCode() {
		return expectedRespCode;
	}
	
	
	public boolean isNeedResp() {
		return needResp;
	}
	
	public void setApdu(byte[] apdu) {
		this.apdu = apdu;
	}
	
	public void setApduScope(String scope) {
		this.apduScope = scope;
	}

	public void setExpectedRespCode(String respCode) {
		this.expectedRespCode = respCode;
	}
	
	public void setNeedResp(boolean needResp) {
		this.needResp = needResp;
	}
}
