package cn.lanriza.security.encryption;

import android.content.Context;

public class DESCrypto {

    static {
        System.loadLibrary("union-jni");
    }

    /**
     * 产生DES加密算法的密钥
     * @param keyBits : 密钥长度（位）
     * @return 该密钥的密钥数据
     */
    public native static byte[] generate(int keyBits);

    public native static byte[] encrypt(Context context, String alias, byte[] data);

    /**
     * DES-ECB加密
     * @param data        待加密数据
     * @param key         密钥
     * @return            加密后的数据
     */
    public native static byte[] encryptWithECB(byte[] data, byte[] key);

    /**
     * DES-ECB解密
     * @param data        已加密数据
     * @param key         密钥
     * @return            解密后的数据
     */
    public native static byte[] decryptWithECB(byte[] data, byte[] key);

    /**
     * DES CBC加密
     * @param data        待加密数据
     * @param iv          初始化向量
     * @param key         密钥
     * @return            加密后的数据
     */
    public native static byte[] encryptWithCBC(byte[] data, byte[] iv, byte[] key);

    public native static byte[] decrypt(Context context, String alias, byte[] data);

    /**
     * DES CBC解密
     * @param data        已加密数据
     * @param iv          初始化向量
     * @param key         密钥
     * @return            解密后的数据
     */
    public native static byte[] decryptWithCBC(byte[] data, byte[] iv, byte[] key);

}
