/*
 * Mutable record of one top-up payment order, holding the amounts, chosen pay mode, order id, card
 * and password data, and how far the write to the card got. It has no logic beyond accessors and
 * toString, so callers set and read each field themselves.
 */
package com.ellato.zhoushanPublicTrafic.model;

public class OrderOnPayInfo 
{
	/**
	 * Starts with a fixed default value that setTerminalId can replace.
	 */
	private String terminalId = "316001002046";
	private long transMoney;
	private long commissionMoney;
	private long payMoney;
	private int payModeSelected;
	private String orderId;
	private int payFeeFor;
	private String transResTips;
	private int selfServiceType;
	/**
	 * Holds one of the WRITE_CARD_RES_* values and starts at 0, which is
	 * WRITE_CARD_RES_UN_PAY_OR_PAY_FAILED.
	 */
	private int writeCardRes;
	/**
	 * Counter that starts at 0; nothing in this class increments it, so callers change it through
	 * setReWriteNums.
	 */
	private int reWriteNums = 0;
	private String onLinePayCardId;
	private String encryptedOnlinePwd;

	/**
	 * Stages in rising order: 0 not paid or payment failed, 1 paid, 2 paid but the card write
	 * failed, 3 card written.
	 */
	public static int WRITE_CARD_RES_UN_PAY_OR_PAY_FAILED = 0;
	public static int WRITE_CARD_RES_PAY_SUCCESS = 1;
	public static int WRITE_CARD_RES_PAY_SUCCESS_WRITE_FAILED = 2;
	public static int WRITE_CARD_RES_WRITE_SUCCESS = 3;
	
	/**
	 * Lists amounts, modes, order id, tips and terminal id; writeCardRes, reWriteNums,
	 * onLinePayCardId and encryptedOnlinePwd are left out of the text.
	 */
	@Override
	public String toString() 
	{
		String describe = "transMoney:" + transMoney;
		describe += "\n commissionMoney:" + commissionMoney;
		describe += "\n payMoney:" + payMoney;
		describe += "\n selfServiceType:" + selfServiceType;
		describe += "\n payModeSelected:" + payModeSelected;
		describe += "\n orderId:" + orderId;	
		describe += "\n payFeeFor:" + payFeeFor;
		describe += "\n transResTips:" + transResTips;
		describe += "\n terminalId:" + terminalId;
		
		return describe;
	}
	
	
	/**
	 * Stored and returned as given; this class neither encrypts nor decrypts it.
	 */
	public String getEncryptedOnlinePwd() {
		return encryptedOnlinePwd;
	}
	public void setEncryptedOnlinePwd(String encryptedOnlinePwd) {
		this.encryptedOnlinePwd = encryptedOnlinePwd;
	}
	
	public int getWriteCardRes() {
		return writeCardRes;
	}

	public void setWriteCardRes(int writeCardRes) {
		this.writeCardRes = writeCardRes;
	}

	public long getTransMoney() 
	{
		return transMoney;
	}
	public void setTransMoney(long transMoney) {
		this.transMoney = transMoney;
	}
	public int getSelfServiceType() {
		return selfServiceType;
	}
	public void setSelfServiceType(int selfServiceType) {
		this.selfServiceType = selfServiceType;
	}
	public long getCommissionMoney() 
	{
		return commissionMoney;
	}
	public void setCommissionMoney(long commissionMoney) 
	{
		this.commissionMoney = commissionMoney;
	}
	public long getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(long payMoney) {
		this.payMoney = payMoney;
	}
	public int getPayModeSelected() {
		return payModeSelected;
	}
	public void setPayModeSelected(int payModeSelected) {
		this.payModeSelected = payModeSelected;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public int getPayFeeFor() {
		return payFeeFor;
	}
	public void setPayFeeFor(int payFeeFor) {
		this.payFeeFor = payFeeFor;
	}
	public String getTransResTips() {
		return transResTips;
	}
	public void setTransResTips(String transResTips) {
		this.transResTips = transResTips;
	}
	public String getTerminalId() {
		return terminalId;
	}
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
	public int getReWriteNums() {
		return reWriteNums;
	}
	public void setReWriteNums(int reWriteNums) {
		this.reWriteNums = reWriteNums;
	}
	public String getOnLinePayCardId() {
		return onLinePayCardId;
	}
	public void setOnLinePayCardId(String onLinePayCardId) {
		this.onLinePayCardId = onLinePayCardId;
	}
	
}
