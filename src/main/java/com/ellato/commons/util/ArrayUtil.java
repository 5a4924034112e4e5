/*
 * Stateless byte array helpers; each returns a new array and leaves its inputs untouched.
 */
package com.ellato.commons.util;

/**
 * 字节数组工具
 */
public class ArrayUtil {

    public static byte[] append(byte[] a, byte[] b) {
        // Neither array may be null; the result is a followed by b.
        byte[] result = new byte[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static byte[] subArray(byte[] src, int start, int len) {
        // start and len must lie within src or System.arraycopy throws IndexOutOfBoundsException.
        byte[] result = new byte[len];
        System.arraycopy(src, start, result, 0, len);
        return result;
    }

    /** 倒序（低字节在前 <-> 高字节在前） */
    public static byte[] invert(byte[] src) {
        // 01 02 03 becomes 03 02 01; applying it twice restores the order.
        byte[] result = new byte[src.length];
        for (int i = 0; i < src.length; i++) {
            result[i] = src[src.length - 1 - i];
        }
        return result;
    }
}
