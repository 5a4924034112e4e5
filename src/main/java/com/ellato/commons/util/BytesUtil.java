/*
 * Static conversions that delegate hex work to DesBase, so output is uppercase and null maps to
 * null; toBytes adds fixed-width big-endian encoding.
 */
package com.ellato.commons.util;

import com.ellato.commons.crypto.DesBase;

/**
 * 字节与十六进制字符串转换
 */
public class BytesUtil {

    public static String bytesToHex(byte[] bytes) {
        return DesBase.bytes2Hex(bytes);
    }

    public static byte[] hexToBytes(String hex) {
        return DesBase.hex2Bytes(hex);
    }

    public static String byteToHex(byte b) {
        return DesBase.bytes2Hex(new byte[]{b});
    }

    /**
     * 数值转为len字节的大端字节数组
     */
    public static byte[] toBytes(long value, int len) {
        // Fills from the last byte backwards, shifting 8 bits each time: toBytes(0x1234, 4) gives
        // 00 00 12 34, and toBytes(0x1234, 1) keeps only 34.
        byte[] result = new byte[len];
        for (int i = len - 1; i >= 0; i--) {
            result[i] = (byte) value;
            value >>>= 8;
        }
        return result;
    }
}
