/*
 * Value holder for a response, carrying a function caller ID and a service ID that stay null until
 * set.
 */
package com.solrilio.android.sdk.transit;

public class SPTSMResp {
	private String functionCallerID;
	private String serviceID;
	
	public String getFunctionCallerID() {
		return functionCallerID;
	}
	public String getServiceID() {
		return serviceID;
	}
	public void setFunctionCallerID(String functionCallerID) {
		this.functionCallerID = functionCallerID;
	}
	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}
}
