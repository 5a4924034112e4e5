/*
 * Holds the card's response to executed APDUs as strings: the count, the last command, its
 * returned data and its status word.
 */
package com.ellato.tsm.trans.protocol.vo;

/**
 *	类概述:
 *	卡片执行结果：已执行指令数、最后一条指令及其返回数据和状态字
 */
public class CardPor {
	/**
	 * A string, so the count arrives as text such as "5".
	 */
	private String apduSum;
	private String lastApdu;
	private String lastData;
	private String lastApduSw;

	public String getApduSum() {
		return apduSum;
	}

	public void setApduSum(String apduSum) {
		this.apduSum = apduSum;
	}

	public String getLastApdu() {
		return lastApdu;
	}

	public void setLastApdu(String lastApdu) {
		this.lastApdu = lastApdu;
	}

	public String getLastData() {
		return lastData;
	}

	public void setLastData(String lastData) {
		this.lastData = lastData;
	}

	public String getLastApduSw() {
		return lastApduSw;
	}

	public void setLastApduSw(String lastApduSw) {
		this.lastApduSw = lastApduSw;
	}

	@Override
	public String toString() {
		// lastData is left out of this text, while the other three fields are printed.
		return "CardPor[apduSum=" + apduSum + ", lastApdu=" + lastApdu + ", lastApduSw=" + lastApduSw + "]";
	}
}
