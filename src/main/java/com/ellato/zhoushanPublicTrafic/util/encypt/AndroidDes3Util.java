/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using a fixed key
 * and 8-byte IV, and carries ciphertext as Base64 without line breaks. encode and decode each
 * build a fresh Cipher through cipher(mode), so no cipher state is shared between calls. Both
 * return null on null input or on any failure.
 */
package com.ellato.zhoushanPublicTrafic.util.encypt;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(CBC/PKCS5Padding)加解密，密文 Base64 编码；用于本地保存用户信息
 */
public class AndroidDes3Util {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * 24 UTF-8 bytes, the length of a three-key DESede key.
     */
    private static final byte[] KEY = "zsPublicTraffic@2019#smk".getBytes(UTF8);
    private static final byte[] IV = "01234567".getBytes(UTF8);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "DESede"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encode(String plainText) {
        if (plainText == null) return null;
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decode(String encryptText) {
        if (encryptText == null) return null;
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
