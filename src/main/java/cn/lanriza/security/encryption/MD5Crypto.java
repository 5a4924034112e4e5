/*
 * Computes MD5 digests through the native union-jni library and, for signing, builds a byte array
 * made of the fixed prefix in MD5_DIGEST_OID followed by the digest.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.foundation.util.Hex;

public class MD5Crypto {

    static {
        System.loadLibrary("union-jni");
    }

    private static String MD5_DIGEST_OID = "3020300C06082A864886F70d020505000410";

    /**
     * 取消息摘要
     *
     * @param data : 要计算消息摘要的数据
     * @return :该数据的消息摘要
     */
    public static native byte[] md5(byte[] data);

    /**
     * 获取用于签名的MD5摘要 = OID + 摘要值
     *
     * @param data 原始数据
     * @return OID + 摘要值
     */
    public static byte[] md5ForSign(byte[] data) {
        byte[] hash = md5(data);
        byte[] oid = Hex.decode(MD5_DIGEST_OID);
        // The 36 hex characters decode to 18 prefix bytes, and a 16-byte MD5 digest follows them,
        // giving 34 bytes in total.
        byte[] mac = new byte[hash.length + oid.length];
        System.arraycopy(oid, 0, mac, 0, oid.length);
        System.arraycopy(hash, 0, mac, oid.length, hash.length);
        return mac;
    }
}
