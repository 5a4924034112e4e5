/*
 * Plain data holder for a purse's card and application details, filled and read through matching
 * setters and getters with no validation or conversion. Most values are kept as strings, a few as
 * single bytes and two application dates as Date objects, so the format of every string is left to
 * whoever fills it.
 */
package com.solrilio.android.sdk.transit;

import java.util.Date;

public class PurseInfo {
	
	
	
	/**
	 * Set explicitly to null, like appFCI, issueID and purseID. The remaining String fields are
	 * null and the byte fields 0 by default anyway, so any unset value reads back the same way.
	 */
	Date appBeginData = null;
	Date appEfectData = null;
	String appFCI = null;
	String appSequenceNumber;
	String appStartMarking;
	byte appType;
	/**
	 * appType and appVersion are signed bytes, so values from 0x80 to 0xFF read back negative when
	 * widened to int.
	 */
	byte appVersion;
	
	/**
	 * bitmapData and appBitmap are separate fields, and nothing here keeps the two consistent.
	 */
	String bitmapData;
	String appBitmap;
	String cardHolderID;   //持卡证件,如身份证
	byte cardHolderIDType;
	String cardHolderName;
	/**
	 * The card main type and sub type are strings that are independent of the byte cardType below;
	 * setting one does not touch the others.
	 */
	String cardMainType;
	String cardMarking;
	String cardSubType;
	byte cardType;
	String cityID;  //城市代码
	/**
	 * deposit, like loadNum, is a string, so no numeric range or sign is checked here.
	 */
	String deposit;
	String industryID;
	/**
	 * The inspection date, like lastLoadDate and sellCardTime, is a plain string, unlike the
	 * Date-typed application dates above, so no date format is enforced.
	 */
	String inspectionDate;
	String interconnectionMarking;  //联网标志
	byte issueEmploye;   //雇员,划账员,发卡人
	String issueID = null;     //发卡机构编号
	String lastLoadDate;
	String loadNum;
	String purseID = null;
	byte purseVersion;
	String sellCardTime;
	
	
	/**
	 * Returns the stored Date itself and not a copy, so a caller that mutates it also changes this
	 * purse's value. getAppEfectData and both Date setters share references in the same way.
	 */
	public Date getAppBeginData() {
		return appBeginData;
	}
	public String getAppBitmap() {
		return appBitmap;
	}
	public Date getAppEfectData() {
		return appEfectData;
	}
	public String getAppFCI() {
		return appFCI;
	}
	public String getAppSequenceNumber() {
		return appSequenceNumber;
	}
	public String getAppStartMarking() {
		return appStartMarking;
	}
	public byte getAppType() {
		return appType;
	}
	public byte getAppVersion() {
		return appVersion;
	}
	public String getBitmapData() {
		return bitmapData;
	}
	public String getCardHolderID() {
		return cardHolderID;
	}
	public byte getCardHolderIDType() {
		return cardHolderIDType;
	}
	public String getCardHolderName() {
		return cardHolderName;
	}
	public String getCardMainType() {
		return cardMainType;
	}
	public String getCardMarking() {
		return cardMarking;
	}
	public String getCardSubType() {
		return cardSubType;
	}
	public byte getCardType() {
		return cardType;
	}
	public String getCityID() {
		return cityID;
	}
	public String getDeposit() {
		return deposit;
	}
	public String getIndustryID() {
		return industryID;
	}
	public String getInspectionDate() {
		return inspectionDate;
	}
	public String getInterconnectionMarking() {
		return interconnectionMarking;
	}
	public byte getIssueEmploye() {
		return issueEmploye;
	}
	public String getIssueID() {
		return issueID;
	}
	public String getLastLoadDate() {
		return lastLoadDate;
	}
	public String getLoadNum() {
		return loadNum;
	}
	public String getPurseID() {
		return purseID;
	}
	public byte getPurseVersion() {
		return purseVersion;
	}
	public String getSellCardTime() {
		return sellCardTime;
	}
	public void setAppBeginData(Date appBeginData) {
		this.appBeginData = appBeginData;
	}
	public void setAppBitmap(String appBitmap) {
		this.appBitmap = appBitmap;
	}
	public void setAppEfectData(Date appEfectData) {
		this.appEfectData = appEfectData;
	}
	public void setAppFCI(String appFCI) {
		this.appFCI = appFCI;
	}
	public void setAppSequenceNumber(String appSequenceNumber) {
		this.appSequenceNumber = appSequenceNumber;
	}
	public void setAppStartMarking(String appStartMarking) {
		this.appStartMarking = appStartMarking;
	}
	public void setAppType(byte appType) {
		this.appType = appType;
	}
	public void setAppVersion(byte appVersion) {
		this.appVersion = appVersion;
	}
	public void setBitmapData(String bitmapData) {
		this.bitmapData = bitmapData;
	}
	public void setCardHolderID(String cardHolderID) {
		this.cardHolderID = cardHolderID;
	}
	public void setCardHolderIDType(byte cardHolderIDType) {
		this.cardHolderIDType = cardHolderIDType;
	}
	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}
	public void setCardMainType(String cardMainType) {
		this.cardMainType = cardMainType;
	}
	public void setCardMarking(String cardMarking) {
		this.cardMarking = cardMarking;
	}
	public void setCardSubType(String cardSubType) {
		this.cardSubType = cardSubType;
	}
	public void setCardType(byte cardType) {
		this.cardType = cardType;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
	public void setIndustryID(String industryID) {
		this.industryID = industryID;
	}
	public void setInspectionDate(String inspectionDate) {
		this.inspectionDate = inspectionDate;
	}
	public void setInterconnectionMarking(String interconnectionMarking) {
		this.interconnectionMarking = interconnectionMarking;
	}
	
	public void setIssueEmploye(byte issueEmploye) {
	}
	
	
	public void setIssueID(String issueID) {
		this.issueID = issueID;
	}
	public void setLastLoadDate(String lastLoadDate) {
		this.lastLoadDate = lastLoadDate;
	}
	public void setLoadNum(String loadNum) {
		this.loadNum = loadNum;
	}
	public void setPurseID(String purseID) {
		this.purseID = purseID;
	}
	public void setPurseVersion(byte purseVersion) {
		this.purseVersion = purseVersion;
	}
	public void setSellCardTime(String sellCardTime) {
		this.sellCardTime = sellCardTime;
	}
	

	
	
}
