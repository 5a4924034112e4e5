/*
 * Carries device, server and personalisation settings as plain fields with getters and setters,
 * plus a package-visible default server address constant.
 */
package com.solrilio.android.sdk.transit;

import java.util.Date;
import java.util.Map;

public class TransitInfo {
	
	private String authHash;
	private String cityID;
	private String cplc;
	private String imei;
	private String ip;
	private String manufacturer;
	/**
	 * The inner maps are keyed by byte[]. Arrays use identity-based equals and hashCode, so a
	 * hash-based map finds an entry only through the same array instance, not an equal copy.
	 */
	private Map<String, Map<byte[], byte[]>> persInfo;
	private String phoneMode;
	private Date releaseTime;
	private String rsaMode;
	/**
	 * timeout defaults to 0 and is stored without range checks; this class does not fix its unit.
	 */
	private int timeout;

	/**
	 * Static and final, so all instances share it and no setter changes it.
	 */
	static final String serverURL = "https://walletserver.example:7443/transitqa/otaService2"; //default server URL
			
	
	public String getAuthHash() {
		return authHash;
	}
	public String getCityID() {
		return cityID;
	}
	public String getCplc() {
		return cplc;
	}
	public String getImei() {
		return imei;
	}
	public String getIp() {
		return ip;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public Map<String, Map<byte[], byte[]>> getPersInfo() {
		return persInfo;
	}
	public String getPhoneMode() {
		return phoneMode;
	}
	/**
	 * Returns the stored Date object itself, so mutating it changes this object's release time.
	 */
	public Date getReleaseTime() {
		return releaseTime;
	}
	public String getRsaMode() {
		return rsaMode;
	}
	public int getTimeout() {
		return timeout;
	}
	public void setAuthHash(String authHash) {
		this.authHash = authHash;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public void setCplc(String cplc) {
		this.cplc = cplc;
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
	
	public void setPersInfo(Map<String, Map<byte[], byte[]>> persInfo) {
		this.persInfo = persInfo;
	}
	
	
	public void setPhoneMode(String phoneMode) {
		this.phoneMode = phoneMode;
	}
	public void setReleaseTime(Date releaseTime) {
		this.releaseTime = releaseTime;
	}
	public void setRsaMode(String rsaMode) {
		this.rsaMode = rsaMode;
	}
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	
	
}
