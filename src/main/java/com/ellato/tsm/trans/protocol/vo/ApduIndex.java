/*
 * Pairs an APDU string with an index so that lists of them can be sorted by index.
 */
package com.ellato.tsm.trans.protocol.vo;

/**
 *	类概述:
 *	带序号的apdu指令，按序号执行
 */
public class ApduIndex implements Comparable<ApduIndex> {
	private int index;
	private String apdu;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getApdu() {
		return apdu;
	}

	public void setApdu(String apdu) {
		this.apdu = apdu;
	}

	@Override
	public int compareTo(ApduIndex o) {
		// Compares without subtracting, so extreme values such as Integer.MIN_VALUE against 1
		// cannot overflow. For example, 3 against 5 gives -1.
		return index < o.index ? -1 : (index == o.index ? 0 : 1);
	}

	@Override
	public String toString() {
		return index + ":" + apdu;
	}
}
