/*
 * Builds a MAC2 answer for a credit-for-load request. It encrypts a block made from the request's
 * ICC and purse transaction number under a fixed master key to get an 8-byte session key, then
 * MACs the amount followed by constant data.
 */
package com.solrilio.android.sdk.transit;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.security.SecurityUtil;

public class LoadUtil {
	
	
	public static CreditForLoadReq verifyMAC(CreditForLoadReq res) throws Exception
	{
		CreditForLoadReq mac2Obj = new CreditForLoadReq();
		// ICC(4) || purse transaction number(2) || 0x80, encrypted to derive the session key
		byte[] key = new byte[8];
		// icc must hold at least 4 bytes. A shorter array throws ArrayIndexOutOfBoundsException
		// and a null one throws NullPointerException. Byte 7 stays 0, so ICC 11 22 33 44 gives the
		// block 11 22 33 44, the two transaction-number bytes, 80, 00.
		System.arraycopy(res.getIcc(), 0, key, 0, 4);
		System.arraycopy(ByteUtil.shortToByteArray(res.getPurseTransNO()),0, key, 4, 2);
		key[6] = (byte)0x80;
		
		String presetMK = "8533C2D41B842269D89C179DEF053630";
		// The same array is passed as input and output, so the block is encrypted in place.
		SecurityUtil.encryptDESede_ECB_NoPadding(ByteUtil.hexToByteArray(presetMK),key,0,8,key,0);
		byte[] dkey = new byte[16];
		System.arraycopy(key, 0, dkey, 0, 8);
		// The 8-byte result is repeated to fill 16 bytes before it goes to
		// MacCalculator.createKey.
		System.arraycopy(key, 0, dkey, 8, 8);
		byte[] mkey = MacCalculator.createKey(dkey);
		
		String data = "0212345612345620100101010101";

		// The amount's hex goes in front of the constant, so amount bytes 00 00 01 F4 lead the MAC
		// input, followed by the constant's bytes.
		data = ByteUtil.byteArrayToHex(res.getAmount()) + data ;
		byte[] initICV = {0,0,0,0,0,0,0,0};
		byte[] mac = MacCalculator.calculate(mkey, ByteUtil.hexToByteArray(data), initICV, 4);
		mac2Obj.setMac2(mac);
		// The trade time is the same fourteen hex digits that close the MAC input; every other
		// field of the result keeps its default value.
		mac2Obj.setTradeTime(ByteUtil.hexToByteArray("20100101010101"));
		
		return mac2Obj;
	}
	
	
	
}
