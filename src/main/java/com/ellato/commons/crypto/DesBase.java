/*
 * Shared helpers for the DES classes: conversion between byte arrays and uppercase hex text, 0x80
 * padding and its removal, and the default IV of eight zero bytes that TripleDesUtil uses when no
 * IV is given.
 */
package com.ellato.commons.crypto;

import javax.crypto.spec.IvParameterSpec;

/**
 * DES/3DES 公共方法：十六进制转换、80填充、初始向量
 */
public class DesBase {
    /** 默认初始向量：8字节0x00 */
    public static final byte[] DEF_IV = new byte[8];

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static byte[] hex2Bytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Spaces are dropped first, so "0A 1B" and "0A1B" both give 0A 1B; a non-hex pair makes
        // Integer.parseInt throw NumberFormatException.
        hex = hex.replace(" ", "");
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("hex length must be even: " + hex);
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return result;
    }

    public static String bytes2Hex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    protected static IvParameterSpec ivGenerator(byte[] iv) {
        return new IvParameterSpec(iv);
    }

    /**
     * 补位：先补0x80，再补0x00至8的整数倍
     */
    public static byte[] append80(byte[] data) {
        // Always adds at least one byte: 5 bytes become 8 with 0x80 at index 5, and 8 bytes become
        // 16 with 0x80 at index 8; the rest stays zero from the new array.
        int len = (data.length / 8 + 1) * 8;
        byte[] result = new byte[len];
        System.arraycopy(data, 0, result, 0, data.length);
        result[data.length] = (byte) 0x80;
        return result;
    }

    /**
     * 去掉append80的补位；没有补位时原样返回
     */
    public static byte[] cut80(byte[] data) {
        // Skips trailing zeros, then requires a 0x80, so data that merely ends in 0x80 followed by
        // zeros is cut too, and an all-zero or empty array comes back unchanged. Example: 31 32 80
        // 00 gives 31 32.
        int i = data.length - 1;
        while (i >= 0 && data[i] == 0x00) {
            i--;
        }
        if (i < 0 || data[i] != (byte) 0x80) {
            return data;
        }
        byte[] result = new byte[i];
        System.arraycopy(data, 0, result, 0, i);
        return result;
    }
}
