/*
 * Shared header for the DP messages. Subclass constructors write the protected commandID, the
 * version defaults to "1.00" and the response code defaults to zero.
 */
package com.solrilio.otaserver2.protocol;

public class ProtocolHeader {
	
	/**
	 * Stays 0 unless a subclass constructor or setCommandID changes it.
	 */
	protected byte commandID;
	protected String version = "1.00";
	
	private short respCode = 0;
		
	public byte getCommandID() {
		return commandID;
	}
	
	public short getRespCode() {
		return respCode;
	}
	public String getVersion() {
		return version;
	}

	public void setCommandID(byte commandID) {
		this.commandID = commandID;
	}
	
	public void setRespCode(short respCode) {
		this.respCode = respCode;
	}	
	
	public void setVersion(String version) {
		this.version = version;
	}
}
