/*
 * Mutable record of one transaction log entry: counts, amounts, terminal ID, type and time, stored
 * and returned exactly as set.
 */
package com.solrilio.android.sdk.transit;

import java.util.Date;

public class TransLog {
	
	/**
	 * logNums is a signed short, so it covers -32768 to 32767.
	 */
	short logNums;
	int overDraftLimit;
	int transAmt;
	/**
	 * terminalID and transTime are kept by reference, so mutating the array or Date that was
	 * passed in or returned also changes this entry.
	 */
	byte[] terminalID = null;
	byte transType;
	Date transTime;
	
	public short getLogNums() {
		return logNums;
	}
	public int getOverDraftLimit() {
		return overDraftLimit;
	}
	public byte[] getTerminalID() {
		return terminalID;
	}
	public int getTransAmt() {
		return transAmt;
	}
	public Date getTransTime() {
		return transTime;
	}
	public byte getTransType() {
		return transType;
	}
	public void setLogNums(short logNums) {
		this.logNums = logNums;
	}
	public void setOverDraftLimit(int overDraftLimit) {
		this.overDraftLimit = overDraftLimit;
	}
	public void setTerminalID(byte[] terminalID) {
		this.terminalID = terminalID;
	}
	public void setTransAmt(int transAmt) {
		this.transAmt = transAmt;
	}
	public void setTransTime(Date transTime) {
		this.transTime = transTime;
	}
	public void setTransType(byte transType) {
		this.transType = transType;
	}
	
	
}
