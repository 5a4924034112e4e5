/*
 * Parses a fixed-width string into one transaction record and orders records newest first by their
 * transaction time.
 */
package com.ellato.android.card.pojo;

public class CardRecord implements Comparable<CardRecord>{
	/** 交易序号 */
	public String transNo;
	/** 透支限额 */
	public String overdraftLimit;
	/** 交易金额 */
	public String transAmount;
	/** 金额 */
	public double amount;
	/** 交易类型标示 */
	public String transType;
	/** 终端机编号 */
	public String terminalNo;
	/** 交易时间(日期+时间)  */
	public String transTime;
	
	/**
	 * Needs at least 46 characters or substring throws; fields are read by position and characters
	 * past 46 are ignored.
	 */
	public static CardRecord parseFrom(String data) {
		CardRecord record = new CardRecord();
		record.transNo = data.substring(0, 4);
		record.overdraftLimit = data.substring(4, 10);
		record.transAmount = data.substring(10, 18);
		// The amount field is read as hexadecimal and divided by 100, e.g. "00000064" gives 100,
		// then 1.0.
		long temp = Long.parseLong(record.transAmount, 16);
		record.amount = (double)temp/100;
		record.transType = data.substring(18, 20);
		record.terminalNo = data.substring(20, 32);
		record.transTime = data.substring(32, 46);
		return record;
	}

	@Override
	public int compareTo(CardRecord another) {
		int result;
		try{
			// Arguments are swapped so later times sort first; if either time fails to parse as a
			// decimal long, string comparison in the same reversed order is used.
			result = Long.compare(Long.parseLong(another.transTime), Long.parseLong(this.transTime));
		}catch (Exception e) {
			result = another.transTime.compareTo(this.transTime);
		}
		return result;
	}

	@Override
	public String toString() {
		return "CardRecord [\n transNo=" + transNo + ",\n overdraftLimit="
				+ overdraftLimit + ",\n transAmount=" + transAmount
				+ ",\n transType=" + transType + ",\n terminal=" + terminalNo
				+ ",\n transTime=" + transTime + "\n]";
	}
	
	
	
	
}
