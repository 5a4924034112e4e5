/*
 * Wraps native SM4 routines. The ECB helpers add and strip padding in Java: each padding byte
 * holds the pad length. The check value is derived by encrypting a zero block.
 */
package cn.lanriza.security.encryption;

import java.util.Arrays;

public class SM4Crypto {

    static {
        System.loadLibrary("union-jni");
    }

    public native static byte[] generate(int keyBits);

    public native static byte[] encrypt(byte[] data, byte[] key);

    public static byte[] encryptWithECB(byte[] data, byte[] key) {
        // The pad length is always 1–16, and an exact multiple of 16 gains a full block. For
        // example, 20 bytes gives 20 % 16 = 4, so the pad is 12 and the buffer is 32 bytes.
        byte balance = (byte) (16 - (data.length % 16));
        byte[] storage = new byte[data.length + balance];
        // The whole buffer is filled with the pad value first, and the data then overwrites the
        // front. This leaves the pad bytes only at the end.
        Arrays.fill(storage, (byte) (balance & 0xFF));
        System.arraycopy(data, 0, storage, 0, data.length);
        return encrypt(storage, key);
    }

    public native static byte[] decrypt(byte[] data, byte[] key);

    public static byte[] decryptWithECB(byte[] data, byte[] key) {
        byte[] storage = decrypt(data, key);
        // The final byte gives the pad count. For example, 32 decrypted bytes ending in 12 return
        // the first 20.
        byte balance = storage[storage.length - 1];
        byte[] newStorage = new byte[storage.length - balance];
        System.arraycopy(storage, 0, newStorage, 0, storage.length - balance);
        return newStorage;
    }

    public native static byte[] encryptWithCBC(byte[] iv, byte[] data, byte[] key);

    public native static byte[] decryptWithCBC(byte[] iv, byte[] data, byte[] key);

    public static byte[] generateCheckValue(byte[] key) {
        int blockSize = key.length;
        byte[] input = new byte[blockSize];
        Arrays.fill(input, (byte) 0);

        byte[] output = encrypt(input, key);
        // The check value is half the key length: a 16-byte key yields the first 8 bytes of the
        // encrypted all-zero block.
        byte[] data = new byte[blockSize * 2 / 4];
        System.arraycopy(output, 0, data, 0, data.length);

        return data;
    }
}
