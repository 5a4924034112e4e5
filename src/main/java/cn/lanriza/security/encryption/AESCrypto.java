package cn.lanriza.security.encryption;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypto {

    /**
     * 产生AES加密算法的密钥
     * @param keyBits : 密钥长度（位）
     * @return 该密钥的密钥数据
     */
    public static byte[] generate(int keyBits) {
        byte[] key = new byte[keyBits / 8];
        new SecureRandom().nextBytes(key);
        return key;
    }

    /**
     * AES-ECB加密
     * @param data        待加密数据（已补位）
     * @param key         密钥
     * @return            加密后的数据
     */
    public static byte[] encryptWithECB(byte[] data, byte[] key) {
        return withECB(Cipher.ENCRYPT_MODE, data, key);
    }

    /**
     * AES-ECB解密
     * @param data        已加密数据
     * @param key         密钥
     * @return            解密后的数据
     */
    public static byte[] decryptWithECB(byte[] data, byte[] key) {
        return withECB(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] withECB(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
