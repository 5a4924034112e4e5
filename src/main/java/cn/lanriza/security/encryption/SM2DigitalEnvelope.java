/*
 * The SM2 counterpart of the RSA envelope, using the same "hexKey_hexData" text form. Building and
 * opening the envelope are native.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.foundation.util.Hex;

public class SM2DigitalEnvelope {

    static {
        System.loadLibrary("union-jni");
    }

    private byte[] data;

    private byte[] key;

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return Hex.encode(key) + "_" + Hex.encode(data);
    }

    public static SM2DigitalEnvelope parse(String str) {
        SM2DigitalEnvelope de = new SM2DigitalEnvelope();
        // Splits at the first underscore, so "0a1b_ff" gives key hex "0a1b" and data hex "ff".
        // Without "_", indexOf returns -1 and substring throws.
        de.setKey(Hex.decode(str.substring(0, str.indexOf("_"))));
        de.setData(Hex.decode(str.substring(str.indexOf("_") + 1)));
        return de;
    }

    public native static SM2DigitalEnvelope generateSmc(byte[] d, byte[] p, byte[] q);

    public native byte[] getPlaintext(byte[] sk);
}
