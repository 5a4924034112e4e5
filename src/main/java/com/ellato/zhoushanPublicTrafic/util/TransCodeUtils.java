/*
 * Static helpers for text and hexadecimal conversion: full-width to half-width characters, hex
 * pairs decoded as ASCII or GBK text, hex strings to bytes and back, and zero-padded hex for an
 * int, which toHex builds on padLeft to produce.
 */
package com.ellato.zhoushanPublicTrafic.util;

import com.plk.bluetoothlesdk.PlkUtilTool;

public class TransCodeUtils {
    /**
     * 全角转换为半角
     * @param input
     * @return
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the full-width space U+3000, which maps to the ordinary space 32.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII; for example 65313, the
            // full-width A, minus 65248 gives 65, 'A'.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * 16进制转字符串
     * @param hexString
     * @return
     */
    public static String ASCIItoStringHex16(String hexString) {
        // Each hex pair becomes one byte, and an odd trailing digit is dropped; a pair that fails
        // to parse is printed and left as byte 0.
        byte[] baKeyword = new byte[hexString.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(hexString
                        .substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If decoding throws, the original hex string is returned unchanged.
            hexString = new String(baKeyword, "ASCII");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString;
    }

    /**
     * 左侧补0至指定长度（最多16位）
     * @param src
     * @param len
     * @return
     */
    public static String padLeft(String src, int len) {
        String chars;
        String symbol = "0000000000000000";
        // Pads only when len exceeds the source length and lies within 0 to 16; for example "a"
        // with len 4 gets three zeros, giving "000a". A longer src comes back unchanged.
        if ((len > src.length()) && (len <= 16) && (len >= 0)) {
            chars = symbol.substring(0, len - src.length()) + src;
            return chars;
        } else {
            return src;
        }
    }

    /**
     * hex转换成byte[]
     *
     * @param hexstr
     * @return
     */
    public static byte[] hexStringToByteArray(String hexstr)
    {
        if (hexstr == null) return null;
        // Null gives null; an odd trailing digit is ignored.
        byte[] result = new byte[hexstr.length() / 2];
        for (int i = 0, j = 0; j < result.length; ++i, ++j) {
            // The inner ++i and the loop's ++i move two digits per byte, so "7F80" reads "7F" then
            // "80".
            int v = Integer.parseInt(hexstr.substring(i, ++i + 1), 16);
            // For example 0x80 = 128 becomes -128, keeping the value in signed byte range.
            if (v > 127)
                v -= 256;
            byte b = (byte) v;                                   // Truncation
            result[j] = b;
        }
        return result;
    }

    /**
     * byte[] 转换成string格式字符串
     *
     * @param bytearr
     * @return
     */
    public static String byteArrayToHexString(byte[] bytearr)
    {
        if (bytearr == null) return null;
        // An empty array gives an empty string.
        String result = "";
        for (int i = 0; i < bytearr.length; i++) {
            result += PlkUtilTool.byteToHexString(bytearr[i]);
        }
        return result;
    }

    /**
     * 16进制转字符串
     *
     * @param stringHex
     * @return
     */
    public static String GBKtoStringHex(String stringHex) {
        // The same pair decoding as ASCIItoStringHex16, but read as GBK so multi-byte Chinese
        // characters decode; on failure the input is returned.
        byte[] baKeyword = new byte[stringHex.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(stringHex
                        .substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            stringHex = new String(baKeyword, "GBK"); // 从16进制字符串转换成GBK编码格式的String类型
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return stringHex;
    }

    /**
     * For example toHex(255, 4) gives "00ff"; a negative number yields eight two's-complement
     * digits, which padLeft leaves unpadded.
     */
    public static String toHex(int number, int hexNumber) {
        String hexStr = Integer.toHexString(number);
        return padLeft(hexStr, hexNumber);
    }
}
