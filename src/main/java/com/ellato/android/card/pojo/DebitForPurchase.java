/*
 * Splits a response string into a TAC and a MAC2 of eight characters each through the static
 * parser.
 */
package com.ellato.android.card.pojo;

public class DebitForPurchase {
	
	//TAC
	public String tac;
	//MAC2
	public String mac2;

	private DebitForPurchase() {
	}
	
	/**
	 * Needs at least 16 characters; any characters after the sixteenth, as in the sample input of
	 * main, are dropped.
	 */
	public static DebitForPurchase parseFrom(String data) {
		DebitForPurchase info = new DebitForPurchase();
		info.tac = data.substring(0, 8);
		info.mac2 = data.substring(8, 16);
		return info;
	}

	@Override
	public String toString() {
		return "CardInfo [fru=" + tac + ",\n city=" + mac2 + "\n]";
	}
	
	public static void main(String[] args) {
		String data = "A5BAAEAAA944D6C89000";
		DebitForPurchase info = DebitForPurchase.parseFrom(data);
		System.out.println(info);
	}
	
}
