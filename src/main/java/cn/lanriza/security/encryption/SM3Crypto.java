/*
 * Exposes native SM3 operations and derives a key check value from the hash.
 */
package cn.lanriza.security.encryption;

public class SM3Crypto {

    static {
        System.loadLibrary("union-jni");
    }

    public native static byte[] hash(byte[] data);

    public native static byte[] sm3e(byte[] userId, byte[] p, byte[] q);

    public native static byte[] hmac(byte[] key, byte[] data);

    public native static byte[] uuid(byte[] data);

    public static byte[] generateCheckValue(byte[] key) {
        int blockSize = key.length;
        byte[] input = hash(key);
        // An SM3 digest is 32 bytes, so this copies the whole hash. A shorter native result would
        // make arraycopy throw.
        byte[] output = new byte[32];
        System.arraycopy(input, 0, output, 0, output.length);

        return output;
    }
}
