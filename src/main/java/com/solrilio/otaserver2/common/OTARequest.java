/*
 * Carries one OTA request through plain accessors: a request type, an instance AID, device info,
 * an APK token, CPLC bytes and a service ID. Only the request type gets a default value.
 */
package com.solrilio.otaserver2.common;

public class OTARequest {

	public static String REQ_TYPE_LOADINSTALL = "loadInstall";
	public static String REQ_TYPE_DISCARD = "deleteApp";

	private String reqType = null;
	private String instanceAID = null;
	
	private DeviceInfo deviceInfo;
	
	private byte[] apkToken = null;
	private byte[] cplc = null;
	
	private String serviceID = null;
	
	/**
	 * A new request defaults to the loadInstall type. Every other field stays null until it is
	 * set.
	 */
	public OTARequest() {
		reqType = REQ_TYPE_LOADINSTALL;
		serviceID = null;
	}
	
	public byte[] getApkToken() {
		return apkToken;
	}
	public byte[] getCplc() {
		return cplc;
	}
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public String getInstanceAID() {
		return instanceAID;
	}
	
	public String getReqType() {
		return reqType;
	}
	public String getServiceID() {
		return serviceID;
	}
	
	/**
	 * The byte arrays are stored by reference, so later changes the caller makes to them show
	 * through the getters.
	 */
	public void setApkToken(byte[] apkToken) {
		this.apkToken = apkToken;
	}
	public void setCplc(byte[] cplc) {
		this.cplc = cplc;
	}
	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}
	
	public void setInstanceAID(String instanceAID) {
		this.instanceAID = instanceAID;
	}	
	/**
	 * Any string is accepted here. Nothing checks it against REQ_TYPE_LOADINSTALL or
	 * REQ_TYPE_DISCARD.
	 */
	public void setReqType(String reqType) {
		this.reqType = reqType;
	}

	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}
	
}
