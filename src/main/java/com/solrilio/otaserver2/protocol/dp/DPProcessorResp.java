/*
 * Response message carrying the next APDUs to run, an optional new select command and a string
 * flag. It has the same shape as DPInitResp, but the flag is named isLast.
 */
package com.solrilio.otaserver2.protocol.dp;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

import java.util.List;

public class DPProcessorResp extends ProtocolHeader {
	
	//constructor
	public DPProcessorResp() {
		super();
		
		// The command ID is never set here, so it stays 0. The flag starts as "false", and the
		// select command and APDU list start as null.
		isLast = "false";
		newSelectCMD = null;
		apduBeans = null;
	}
	
	private String isLast;
	private String newSelectCMD;
	private List<APDUBean> apduBeans;


	//To get the next APDU to execute.
	public List<APDUBean> getApduBeans() {
		return apduBeans;
	}

	public String getIsLast() {
		return isLast;
	}

	public String getNewSelectCMD() {
		return newSelectCMD;
	}
	
	/**
	 * Matches "true" ignoring case, and any other text gives false. A null stored through
	 * setIsLast makes this call throw NullPointerException.
	 */
	public boolean isLast() {
		if( isLast.equalsIgnoreCase("true") ) {
			return true;
		}
		else
			return false;
	}

	public void setApduBeans(List<APDUBean> apduBeans) {
		this.apduBeans = apduBeans;
	}
	
	public void setIsLast(String isLast) {
		this.isLast = isLast;
	}

	public void setNewSelectCMD(String newSelectCMD) {
		this.newSelectCMD = newSelectCMD;
	}	
}
