/*
 * Exposes SM2 operations implemented in the native library. The Java helpers split a public key
 * into its p and q halves or join the halves back together. They compute an SM3 digest over an id
 * and the key before signing or verifying, and reorder ciphertext components.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.keypair.SM2KeyPair;

import java.util.Arrays;

public class SM2Crypto {

    static {
        System.loadLibrary("union-jni");
    }

    public native static SM2KeyPair generate();

    public native static byte[] encrypt(byte[] data, byte[] p, byte[] q);

    /**
     * The key is split at its midpoint: a 64-byte key gives p as bytes 0–31 and q as bytes 32–63.
     */
    public static byte[] encrypt(byte[] data, byte[] pk) {
        return encrypt(data,
                Arrays.copyOfRange(pk, 0, pk.length / 2),
                Arrays.copyOfRange(pk, pk.length / 2, pk.length));
    }

    /**
     * Input is read as C1 (64 bytes), C3 (32 bytes), then C2. For a 106-byte input, C2 (bytes
     * 96–105) moves to 64–73 and C3 (64–95) moves to 74–105. Input shorter than 96 bytes makes
     * arraycopy throw.
     */
    public static byte[] C1C3C2ToC1C2C3(byte[] c1c3c2) {
        byte[] c1c2c3;
        c1c2c3 = new byte[c1c3c2.length];
        System.arraycopy(c1c3c2, 0, c1c2c3, 0, 64);
        System.arraycopy(c1c3c2, 96, c1c2c3, 64, c1c3c2.length - 96);
        System.arraycopy(c1c3c2, 64, c1c2c3, c1c3c2.length - 32, 32);
        return c1c2c3;
    }

    public native static byte[] decrypt(byte[] data, byte[] sk);

    public native static byte[] doSign(byte[] hash, byte[] sk);

    /**
     * The id and the key halves are hashed with SM3 first, so sk signs that digest.
     */
    public static byte[] sign(byte[] id, byte[] sk, byte[] p, byte[] q) {
        byte[] sm3Hash = SM3Crypto.sm3e(id, p, q);
        return doSign(sm3Hash, sk);
    }

    public static byte[] sign(byte[] hash, byte[] sk) {
        return doSign(hash, sk);
    }

    public native static boolean doVerify(byte[] data, byte[] vendorSign, byte[] vendorPk);

    public static boolean verify(byte[] id, byte[] vendorSign, byte[] p, byte[] q) {
        byte[] sm3Hash = SM3Crypto.sm3e(id, p, q);
        // Joins the halves into one key, p followed by q, which reverses the split in encrypt.
        byte[] pk = Arrays.copyOf(p, p.length + q.length);
        System.arraycopy(q, 0, pk, p.length, q.length);
        return doVerify(sm3Hash, vendorSign, pk);
    }

    /**
     * data goes through unchanged, so the caller must supply the digest.
     */
    public static boolean verify(byte[] data, byte[] vendorSign, byte[] vendorPk) {
        return doVerify(data, vendorSign, vendorPk);
    }
}
