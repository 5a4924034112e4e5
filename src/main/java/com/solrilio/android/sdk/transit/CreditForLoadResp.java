/*
 * Outcome of a credit-for-load step: a success flag, false by default, and a TAC byte array that
 * stays null until set.
 */
package com.solrilio.android.sdk.transit;

public class CreditForLoadResp {
	boolean result;
	
	byte[] tac = null;
	public byte[] getTac() {
		return tac;
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setTac(byte[] tac) {
		this.tac = tac;
	}

	
}
