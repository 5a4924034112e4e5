/*
 * Plain holder for details of a phone: identifiers, network address, maker, model, number and a
 * release time; setters accept any value, including null, with no checks.
 */
package com.solrilio.otaserver2.common;

import java.util.Date;

public class DeviceInfo {
	private String imei;
	private String ip;
	private String manufacturer;
	private String phoneMode;
	private String phoneNumber;
	/**
	 * The Date is kept by reference, so changes a caller makes to the object passed in or returned
	 * also change what this holder reports.
	 */
	private Date releaseTime;
	
	public String getImei() {
		return imei;
	}
	public String getIp() {
		return ip;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public String getPhoneMode() {
		return phoneMode;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public Date getReleaseTime() {
		return releaseTime;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public void setPhoneMode(String phoneMode) {
		this.phoneMode = phoneMode;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}
}
