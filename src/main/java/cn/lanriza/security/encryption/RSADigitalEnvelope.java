/*
 * Carries an RSA digital envelope as a wrapped key plus ciphertext. Creating and opening the
 * envelope happen in the union-jni native library. toString and parse convert to and from the form
 * "hexKey_hexData".
 */
package cn.lanriza.security.encryption;

import android.content.Context;

import cn.lanriza.foundation.util.Hex;

public class RSADigitalEnvelope {

    static {
        // Loaded when the class initialises, so the natives are bound before any call to them.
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

    /**
     * 解析“密钥_密文”格式（均为十六进制）的数字信封
     * @param str 由toString生成的字符串
     * @return 封装类
     */
    public static RSADigitalEnvelope parse(String str) {
        RSADigitalEnvelope de = new RSADigitalEnvelope();
        // Hex text contains no underscore, so a well-formed string splits into exactly two parts.
        // Input without "_" fails at data[1] with ArrayIndexOutOfBoundsException.
        String[] data = str.split("_");
        //密钥_密文
        de.setKey(Hex.decode(data[0]));
        de.setData(Hex.decode(data[1]));
        return de;
    }

    /**
     * 传入普通数据和普通的RSA格式公钥
     * @param data 普通数据
     * @param pk RSA公钥
     * @return 封装类，其中的密钥使用RSA公钥加密
     */
    public static native RSADigitalEnvelope generateEnc(byte[] data, byte[] pk);

    public native byte[] getPlaintext(byte[] sk);

    public native byte[] getPlaintextByMk(Context context, String alias, byte[] data);
}
