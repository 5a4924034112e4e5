/*
 * Static helpers for fen-to-yuan text, decimal rounding, mobile number checks, hex and ASCII byte
 * conversion, and scanning byte arrays for padding and APDU status words; the hex conversions
 * delegate to TransCodeUtils and HexByteUtil.
 */
package com.ellato.zhoushanPublicTrafic.util;

import java.math.BigDecimal;
import java.util.Arrays;

/**
 * 字符串、金额、十六进制工具
 */
public class StringUtil {

    /** 分 转 元，保留两位小数 */
    public static String longMoney2String(long money) {
        // movePointLeft(2) already gives a long scale 2, so setScale(2) needs no rounding: 12345
        // gives "123.45" and -5 gives "-0.05".
        return new BigDecimal(money).movePointLeft(2).setScale(2).toPlainString();
    }

    public static double doubleRound(double value, int scale, int roundingMode) {
        // Going through Double.toString rounds the printed decimal, so 2.675 at scale 2 with
        // HALF_UP gives 2.68, not the 2.67 that the exact binary value would give.
        return new BigDecimal(Double.toString(value)).setScale(scale, roundingMode).doubleValue();
    }

    public static boolean isMobileNO(String mobiles) {
        // Eleven digits: a leading 1 and a second digit from 3 to 9.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    public static byte[] hexStringToByteArray(String hexstr) {
        return TransCodeUtils.hexStringToByteArray(hexstr);
    }

    public static String byteArrayToHexString(byte[] bytes) {
        return bytes == null ? null : HexByteUtil.Bytes2HexString(bytes);
    }

    public static String byteArrayToHexString(byte[] bytes, int offset, int length) {
        return byteArrayToHexString(Arrays.copyOfRange(bytes, offset, offset + length));
    }

    /** 字符串按ASCII转为定长字节数组，不足补0xFF */
    public static byte[] hexStringToAsciiByteArray(String str, int length) {
        byte[] result = new byte[length];
        Arrays.fill(result, (byte) 0xFF);
        // getBytes() uses the platform default charset; "AB" with length 4 gives 41 42 FF FF, and
        // longer input is cut at length.
        byte[] src = str.getBytes();
        System.arraycopy(src, 0, result, 0, Math.min(src.length, length));
        return result;
    }

    /** ASCII数字的十六进制串转为数字串，如 "3139" → "19" */
    public static String ascNumStr2HexStr(String ascHex) {
        return TransCodeUtils.ASCIItoStringHex16(ascHex);
    }

    /** 数组从offset起len个字节是否全为b */
    public static boolean arrayCompareWithByte(byte[] array, int offset, int len, byte b) {
        for (int i = offset; i < offset + len; i++) {
            if (array[i] != b) return false;
        }
        return true;
    }

    /** 去掉尾部填充(每step字节一组)后的有效长度 */
    public static int getValidBytesLength(byte[] array, int offset, int len, int step, byte pad) {
        int end = offset + len;
        // Drops whole pad-filled groups from the end: for 01 02 FF FF FF FF with offset 0, len 6,
        // step 2 and pad FF the result is 2.
        while (end - step >= offset && arrayCompareWithByte(array, end - step, step, pad)) {
            end -= step;
        }
        return end - offset;
    }

    public static void byteArrayCopy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }

    /** APDU响应的状态字(最后两字节) */
    public static String getSWofApdu(byte[] resp) {
        // Fewer than two bytes gives an empty string.
        if (resp == null || resp.length < 2) return "";
        return byteArrayToHexString(resp, resp.length - 2, 2);
    }
}
