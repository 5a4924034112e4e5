/*
 * Wraps a single short response code that starts at zero.
 */
package com.solrilio.otaserver2.common;

public class RespCodeBean {

	private short respCode = 0;
	
	public short getRespCode() {
		return respCode;
	}	

	public void setRespCode(short respCode) {
		this.respCode = respCode;
	}
}
