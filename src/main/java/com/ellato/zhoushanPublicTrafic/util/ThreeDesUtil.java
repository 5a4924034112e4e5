/*
 * Triple-DES ECB encryption without padding: src must be a whole number of 8-byte blocks and key a
 * valid DESede key, or the exception is printed and null returned.
 */
package com.ellato.zhoushanPublicTrafic.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(ECB、无填充)加密
 */
public class ThreeDesUtil {

    public static byte[] encryptMode(byte[] key, byte[] src) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
