/*
 * Converts bytes to uppercase hexadecimal text and back. encode turns each byte into two
 * characters from its high and low nibbles. decode checks length and characters, uppercases the
 * text, then rebuilds each byte from a character pair using charToByte.
 */
package cn.lanriza.foundation.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Hex {
	public static String encode(byte[] bytes) {
		StringBuilder string = new StringBuilder(bytes.length * 2);

		// Masking with 0xF after the shift drops sign-extended bits, so byte -1 encodes as "FF".
		for (byte b : bytes) {
			// 取出当前字节的高4位作为索引得到对应的十六进制表示字符
			string.append("0123456789ABCDEF".charAt((b >> 4) & 0xF));

			// 取出当前字节的低位作为索引得到相应的十六进制表示字符
			string.append("0123456789ABCDEF".charAt(b & 0xF));
		}
		return string.toString();
	}

	private static boolean isBase16String(String str) {
		// 长度必须为偶数
		if (str.length() % 2 != 0) {
			return false;
		}
		// 确定基字符串为Hex类型
		String regex = "^[A-Fa-f0-9]+$";
		// The pattern is anchored at both ends, so find succeeds only when every character is a
		// hex digit.
		Pattern r = Pattern.compile(regex);
		Matcher m = r.matcher(str);
		return m.find();
	}

	public static byte[] decode(String str) {
		// Null or empty input returns null and odd length throws; even-length input with non-hex
		// characters also returns null, so callers must handle both outcomes.
		if (str == null || str.equals("")) {
			return null;
		} else if (str.length() % 2 != 0) {
			throw new IllegalArgumentException("the length of hex string is error.");
		}

		if (!isBase16String(str)) {
			return null;
		}

		// Uppercasing is needed because charToByte looks up uppercase digits only; e.g. "0a"
		// becomes "0A" and decodes to byte 10.
		str = str.toUpperCase();
		int length = str.length() / 2;
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[length];

		for (int index = 0; index < length; index++) {
			int offset = index * 2;
			// e.g. "7F" gives 7 << 4 | 15 = 127.
			byteArray[index] = (byte) (charToByte(charArray[offset]) << 4 | charToByte(charArray[offset + 1]));
		}

		return byteArray;
	}

	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
