/*
 * Holds the inputs for starting a load, stored as given with no validation; only the amount is
 * altered on the way out.
 */
package com.solrilio.android.sdk.transit;

public class InitForLoadReq {

	private String cityID;
	private byte[] purseAID;
	private String msisdn;
	private String seid;
	private int tranAmount;
	private byte tranType;
	private boolean isOTALoad;

	public String getCityID() {
		return cityID;
	}
	
	public String getMsisdn() {
		return msisdn;
	}
		
	public byte[] getPurseAID() {
		return purseAID;
	}

	public String getSeid() {
		return seid;
	}

	/**
	 * Scales the stored amount by 100 on each read, so setTranAmount(25) gives 2500. The product
	 * uses int arithmetic, so a stored value above 21474836 wraps around to an altered or negative
	 * result.
	 */
	public int getTranAmount() {
		return tranAmount * 100;
	}

	public byte getTranType() {
		return tranType;
	}
	
	public boolean isOTALoad() {
		return isOTALoad;
	}

	
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setOTALoad(boolean isOTALoad) {
		this.isOTALoad = isOTALoad;
	}

	public void setPurseAID(byte[] purseAID) {
		this.purseAID = purseAID;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public void setTranAmount(int tranAmount) {
		this.tranAmount = tranAmount;
	}

	public void setTranType(byte tranType) {
		this.tranType = tranType;
	}

}
