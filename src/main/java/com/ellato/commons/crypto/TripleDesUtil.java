/*
 * DESede encryption and decryption in ECB or CBC mode without padding; every public method routes
 * to doCipher, which widens the key to 24 bytes through expandKey. With no padding the data length
 * must be a multiple of 8, for example after DesBase.append80, or doFinal throws. The CBC
 * overloads without an IV use DEF_IV.
 */
package com.ellato.commons.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(DESede) Util，无填充。密钥可为8、16(K1K2K1)或24字节。
 */
public class TripleDesUtil extends DesBase {
    public static final String KEY_ALGORITHM = "DESede";
    public static final String CIPHER_ALGORITHM_CBC = "DESede/CBC/NoPadding";
    public static final String CIPHER_ALGORITHM_ECB = "DESede/ECB/NoPadding";

    public static byte[] ecbEncrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        return doCipher(Cipher.ENCRYPT_MODE, CIPHER_ALGORITHM_ECB, key, data, null);
    }

    public static byte[] ecbDecrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        return doCipher(Cipher.DECRYPT_MODE, CIPHER_ALGORITHM_ECB, key, data, null);
    }

    public static byte[] cbcEncrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        return cbcEncrypt(key, data, DEF_IV);
    }

    public static byte[] cbcEncrypt(byte[] key, byte[] data, byte[] iv) throws GeneralSecurityException {
        return doCipher(Cipher.ENCRYPT_MODE, CIPHER_ALGORITHM_CBC, key, data, iv);
    }

    public static byte[] cbcDecrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        return cbcDecrypt(key, data, DEF_IV);
    }

    public static byte[] cbcDecrypt(byte[] key, byte[] data, byte[] iv) throws GeneralSecurityException {
        return doCipher(Cipher.DECRYPT_MODE, CIPHER_ALGORITHM_CBC, key, data, iv);
    }

    private static byte[] doCipher(int mode, String algorithm, byte[] key, byte[] data, byte[] iv)
            throws GeneralSecurityException {
        // A new Cipher is created per call, so calls share no cipher state.
        Cipher cipher = Cipher.getInstance(algorithm);
        SecretKeySpec spec = new SecretKeySpec(expandKey(key), KEY_ALGORITHM);
        // ECB takes no IV, so the ECB methods pass null and init is called without one.
        if (iv == null) {
            cipher.init(mode, spec);
        } else {
            cipher.init(mode, spec, ivGenerator(iv));
        }
        return cipher.doFinal(data);
    }

    /**
     * 8字节 -> K1K1K1，16字节 -> K1K2K1，24字节不变
     */
    private static byte[] expandKey(byte[] key) {
        // The loop copies 8 bytes into slots 0, 8 and 16, reading the middle slot from the last 8
        // bytes of the key and the others from the start: a 16-byte K1K2 becomes K1K2K1, and an
        // 8-byte K1 becomes K1K1K1, which behaves as single DES.
        if (key.length == 24) {
            return key;
        }
        if (key.length != 8 && key.length != 16) {
            throw new IllegalArgumentException("3DES key length must be 8, 16 or 24: " + key.length);
        }
        byte[] k = new byte[24];
        for (int i = 0; i < 24; i += 8) {
            System.arraycopy(key, i == 8 ? key.length - 8 : 0, k, i, 8);
        }
        return k;
    }
}
