package cn.lanriza.security.encryption;

import android.content.Context;

import cn.lanriza.keypair.RSAKeyPair;

public class RSACrypto {

    static {
        System.loadLibrary("union-jni");
    }

    public native static byte[] pkToDerPk(byte[] pk, int bits);

    public native static RSAKeyPair generate(int exponent, int bits);

    public native static RSAKeyPair generateWithMk(Context context, String alias, int bits);

    public native static byte[] encrypt(byte[] data, byte[] pk);

    public native static byte[] decrypt(byte[] data, byte[] sk);

    /**
     * 使用公钥解密数据
     *
     * @param data 已加密数据
     * @param pk   公钥
     * @return 解密后的数据
     */
    public native static byte[] decryptByPublicKey(byte[] data, byte[] pk);

    public native static byte[] doSign(byte[] hash, byte[] sk);

    public native static boolean doVerify(byte[] data, byte[] vendorSign, byte[] vendorPk);

    /**
     * 签名计算（先取MD5摘要，再进行RSA签名）
     *
     * @param data 原始数据
     * @param sk   私钥
     * @return 签名
     */
    public static byte[] signWithMd5(byte[] data, byte[] sk) {
        byte[] hash = MD5Crypto.md5(data);
        return doSign(hash, sk);
    }

    /**
     * 签名计算（对传入的摘要值直接签名）
     *
     * @param hash 摘要值
     * @param sk   私钥
     * @return 签名
     */
    public static byte[] sign(byte[] hash, byte[] sk) {
        return doSign(hash, sk);
    }

    /**
     * 签名验证（先取MD5摘要，再进行RSA验签）
     *
     * @param data       原始数据
     * @param vendorSign 签名
     * @param vendorPk   公钥
     * @return :验证结果
     */
    public static boolean verifyWithMd5(byte[] data, byte[] vendorSign, byte[] vendorPk) {
        byte[] hash = MD5Crypto.md5(data);
        return doVerify(hash, vendorSign, vendorPk);
    }

    /**
     * 签名验证
     *
     * @param data       数据来源可以为原始数据或经过MD5摘要后的数据
     * @param vendorSign 签名
     * @param vendorPk   公钥
     * @return 验证结果
     */
    public static boolean verify(byte[] data, byte[] vendorSign, byte[] vendorPk) {
        return doVerify(data, vendorSign, vendorPk);
    }
}
