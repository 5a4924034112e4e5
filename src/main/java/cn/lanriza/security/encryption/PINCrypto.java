package cn.lanriza.security.encryption;

import android.util.Base64;

import cn.lanriza.foundation.util.Hex;

import java.util.Map;

/**
 * PIN密文加解密
 */
public class PINCrypto {

    static {
        System.loadLibrary("union-jni");
    }

    /**
     * EER2.0规范PIN加密
     * @param pin    PIN数据
     * @param keyBase64   PIN密钥（Base64）
     * @param seedHex     种子（十六进制）
     * @return       加密后的数据（rc_PIN密文，均为Base64），参数为空或加密失败时返回空串
     */
    public static String encryptPinForEER2(String pin, String keyBase64, String seedHex) {
        if (seedHex == null || "".equals(seedHex) || keyBase64 == null || "".equals(keyBase64)) {
            return "";
        }
        Map<String, byte[]> map = encryptPinForEER2(pin.getBytes(), Base64.decode(keyBase64, 0), Hex.decode(seedHex));
        byte[] rc = map.get("rc");
        byte[] pinb = map.get("pin");
        if (rc == null || pinb == null) {
            return "";
        }
        return Base64.encodeToString(rc, 0).replace("\n", "") + "_" + Base64.encodeToString(pinb, 0).replace("\n", "");
    }

    /**
     * EER2.0规范PIN加密
     * @param pinBlock    PIN数据
     * @param key         PIN密钥
     * @param seed        种子
     * @return 包含"rc"与"pin"的结果
     */
    private static native Map<String, byte[]> encryptPinForEER2(byte[] pinBlock, byte[] key, byte[] seed);
}
