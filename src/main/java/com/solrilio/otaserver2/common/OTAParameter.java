/*
 * Holds a caller ID and a service ID as two mutable strings that start null and change only
 * through the setters.
 */
package com.solrilio.otaserver2.common;

public class OTAParameter {
	
	private String functCallerID;
	private String serviceID;
	
	public String getFunctCallerID() {
		return this.functCallerID;		
	}
	
	public String getServiceID() {
		return this.serviceID;
	}
	
	public void setFunctCallerID(String callerID) {
		this.functCallerID = callerID;
	}
	
	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}
	
}
