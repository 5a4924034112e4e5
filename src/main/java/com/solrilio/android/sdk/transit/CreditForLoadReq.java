/*
 * Mutable holder for a credit-for-load exchange, made of plain fields with getters and setters and
 * no checks. LoadUtil.verifyMAC reads the ICC, purse transaction number and amount from one
 * instance and answers with a new instance that carries only MAC2 and trade time.
 */
package com.solrilio.android.sdk.transit;

public class CreditForLoadReq {
	
	byte[] amount;
	byte DLKAlg;
	byte DLKVer;
	int epbalance;
	/**
	 * The array fields start null: icc, mac1 and mac2 explicitly, amount and tradeTime by default.
	 * Setters keep the caller's array and getters hand back that same array, so a change made
	 * through either side shows up here.
	 */
	byte[] icc = null;
	byte[] mac1 = null;
	byte[] mac2 = null;
	short purseTransNO;
	byte[] tradeTime;
	
	public byte[] getAmount() {
		return amount;
	}

	public byte getDLKAlg() {
		return DLKAlg;
	}

	public byte getDLKVer() {
		return DLKVer;
	}

	public int getEpbalance() {
		return epbalance;
	}

	public byte[] getIcc() {
		return icc;
	}
	
	public byte[] getMac1() {
		return mac1;
	}

	public byte[] getMac2() {
		return this.mac2;
	}

	public short getPurseTransNO() {
		return purseTransNO;
	}

	public byte[] getTradeTime() {
		return tradeTime;
	}

	public void setAmount(byte[] amount) {
		this.amount = amount;
	}

	public void setDLKAlg(byte alg) {
		this.DLKAlg = alg;
	}

	public void setDLKVer(byte ver) {
		this.DLKVer = ver;
	}

	public void setEpbalance(int epbalance) {
		this.epbalance = epbalance;
	}

	public void setIcc(byte[] icc) {
		this.icc = icc;
	}

	public void setMac1(byte[] mac1) {
		this.mac1 = mac1;
	}

	public void setMac2(byte[] mac2) {
		this.mac2 = mac2;
	}

	public void setPurseTransNO(short purseTransNO) {
		this.purseTransNO = purseTransNO;
	}

	public void setTradeTime(byte[] tradeTime) {
		this.tradeTime = tradeTime;
	}

	
}
