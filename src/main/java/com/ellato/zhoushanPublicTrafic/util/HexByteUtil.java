/*
 * Converts between bytes and uppercase hex text, and packs integers into byte arrays either low
 * byte first or high byte first. The hex table drives the encoder and parse drives the decoder.
 * main prints a round trip of one sample byte array.
 */
package com.ellato.zhoushanPublicTrafic.util;

import java.util.Arrays;

public class HexByteUtil {
	/**
	 * Lookup table that maps a nibble from 0 to 15 to its ASCII hex digit.
	 */
	private static final byte hex[] = "0123456789ABCDEF".getBytes();

	/**
	 * Characters at or above 'a' or 'A' map to 10–15 and all others are read as digits; the mask
	 * keeps the result within 0–15, so 'b' gives 11.
	 */
	private static int parse(char c) {
		if (c >= 'a')
			return (c - 'a' + 10) & 0x0f;
		if (c >= 'A')
			return (c - 'A' + 10) & 0x0f;
		return (c - '0') & 0x0f;
	}

	//byte转化为HexString
	public static String byte2Hex(byte b) {
		// Masking with 0xFF keeps negative bytes unsigned, so -1 becomes "ff" and then "FF".
		String stmp = Integer.toHexString(b & 0xFF);
		if (stmp.length() == 1) {
			stmp = "0" + stmp;
		}
		return stmp.toUpperCase();
	}

	//byte[]转化为HexString
	public static String Bytes2HexString(byte[] b) {
		byte[] buff = new byte[2 * b.length];
		for (int i = 0; i < b.length; i++) {
			// The high nibble is written first; the mask after the shift drops sign-extended bits
			// of negative bytes.
			buff[2 * i] = hex[ (b[i] >> 4) & 0x0f];
			buff[2 * i + 1] = hex[ b[i] & 0x0f ];
		}
		return new String(buff);
	}

	//String转化为byte[]
	public static byte[] HexString2Bytes(String hexstr) {
		// Each pair of characters forms one byte, so with an odd length the last character is
		// ignored.
		byte[] b = new byte[hexstr.length() / 2];
		int j = 0;
		for (int i = 0; i < b.length; i++) {
			char c0 = hexstr.charAt(j++);// b[i]的高4位
			char c1 = hexstr.charAt(j++);// b[i]的低4位

			b[i] = (byte) (parse(c0) << 4 | parse(c1));
		}
		return b;
	}

	//将src转化为16进制字符串并用0填充到长度为hexlen
	public static String intToHexString( int src,int hexlen) {
		String temp[];
		String hexs = Integer.toHexString( src );
		int hexl = hexs.length();
		// One slot holds each leading zero and one more holds the digits: 274 is "112", so hexlen
		// 4 gives "0112".
		temp = new String[hexlen - hexl + 1];
		for(int i=0; i< hexlen - hexl; i++){
			temp[ i ] = "0";
		}
		temp[ hexlen - hexl ] = hexs;

		String hstr = "";
		for( String c : temp )	hstr += c;

		return hstr.toUpperCase();
	}

	/**
	 * 将int转为低字节在前，高字节在后的byte数组
	 */
	public static final byte[] get2Bytes(int i) {
		// 0x1234 becomes {0x34, 0x12}, and any bits above 16 are dropped.
		byte[] b = new byte[]{
				(byte) ((i >>  0) & 0xff),
				(byte) ((i >>  8) & 0xff),
		};
		return b;
	}

	/**
	 * 将int转为低字节在前，高字节在后的byte数组
	 */
	public static final byte[] get4Bytes(int i) {
		byte[] b = new byte[]{
				(byte) ((i >>  0) & 0xff),
				(byte) ((i >>  8) & 0xff),
				(byte) ((i >> 16) & 0xff),
				(byte) ((i >> 24) & 0xff)
		};
		return b;
	}

	/**
	 * 将int转为高字节在前，低字节在后的byte数组
	 */
	public static final byte[] get4BytesInv(int i) {
		// High byte first, so 0x01020304 gives {1, 2, 3, 4}.
		byte[] b = new byte[4];
		b[3] = (byte)((i >>  0) & 0xff);
		b[2] = (byte)((i >>  8) & 0xff);
		b[1] = (byte)((i >> 16) & 0xff);
		b[0] = (byte)((i >> 24) & 0xff);
		return b;
	}

	/**
	 * 将long转为低字节在前，高字节在后的byte数组
	 */
	public static final byte[] get8Bytes(long i) {
		byte[] b = new byte[]{
				(byte) ((i >>  0) & 0xff),
				(byte) ((i >>  8) & 0xff),
				(byte) ((i >> 16) & 0xff),
				(byte) ((i >> 24) & 0xff),
				(byte) ((i >> 32) & 0xff),
				(byte) ((i >> 40) & 0xff),
				(byte) ((i >> 48) & 0xff),
				(byte) ((i >> 56) & 0xff)
		};
		return b;
	}

	public static void main( String args[] ){
		byte bytes[] = {10, 2, 12, 14, 1, 0,0, 1,0, 31, 45, 1, 8, 0 , 1, 0, (byte)160, (byte)211, 10, 3 };
		System.out.println( HexByteUtil.Bytes2HexString( bytes ));
		System.out.println( Arrays.toString(HexString2Bytes("0A020C0E01000001001F2D0108000100A0D30A03")) );

		System.out.println( HexByteUtil.intToHexString( 274 , 4 ));
	}
}
