/*
 * Holds the TAC taken from the first eight characters of a response; instances come only from
 * parseFrom.
 */
package com.ellato.android.card.pojo;

public class CreditForLoad {
	
	//TAC
	public String tac;

	private CreditForLoad() {
	}
	
	public static CreditForLoad parseFrom(String data) {
		CreditForLoad info = new CreditForLoad();
		info.tac = data.substring(0, 8);
		return info;
	}

	@Override
	public String toString() {
		return "CreditForLoad [\n tac=" + tac + "\n]";
	}
	
}
