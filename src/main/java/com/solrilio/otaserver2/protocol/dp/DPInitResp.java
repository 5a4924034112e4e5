/*
 * Response message holding a list of APDUs for the secure element, an optional new select command
 * and a last-response flag kept as a string.
 */
package com.solrilio.otaserver2.protocol.dp;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

import java.util.List;

public class DPInitResp extends ProtocolHeader {
	
	/**
	 * Kept as text, so it can be set as a raw string through setIsLastResp or as a boolean through
	 * setLastResp, which writes "true" or "false".
	 */
	private String isLastResp;
	private String newSelectCMD;
	
	//These APDUs should be processed by SE, and may be a list.
	private List<APDUBean> apduBeans;
	
	public List<APDUBean> getApduBeans() {
		return apduBeans;
	}

	public String getIsLastResp() {
		return isLastResp;
	}
	
	public String getNewSelectCMD() {
		return newSelectCMD;
	}

	/**
	 * The match ignores case, so "TRUE" counts as true and any other text counts as false. A null
	 * stored through setIsLastResp makes this call throw NullPointerException.
	 */
	public boolean isLastResp() {
		if( isLastResp.equalsIgnoreCase("true") )
			return true;
		else
			return false;
	}
	

	public void setApduBeans(List<APDUBean> apduBeans) {
		this.apduBeans = apduBeans;
	}
		
	public void setIsLastResp(String isLastResp) {
		this.isLastResp = isLastResp;
	}
	
	public void setLastResp(boolean isLastResp ) {
		if( isLastResp == true )
			this.isLastResp = "true";
		else
			this.isLastResp = "false";
	}

	public void setNewSelectCMD(String newSelectCMD) {
		this.newSelectCMD = newSelectCMD;
	}	
	
	//constructor
	public DPInitResp() {
		super();
		isLastResp = "false";
		newSelectCMD = null;
		apduBeans = null;
	}
}
