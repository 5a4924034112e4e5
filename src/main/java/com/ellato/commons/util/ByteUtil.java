/*
 * Adds array equality to BytesUtil's hex conversions.
 */
package com.ellato.commons.util;

import java.util.Arrays;

/**
 * 字节工具：十六进制转换（见BytesUtil）与字节数组比较
 */
public class ByteUtil extends BytesUtil {

    public static boolean compareBytes(byte[] a, byte[] b) {
        // Arrays.equals compares contents; two nulls are equal, one null is not.
        return Arrays.equals(a, b);
    }
}
