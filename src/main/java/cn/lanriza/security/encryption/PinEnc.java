package cn.lanriza.security.encryption;

/**
 * PIN密文生成
 */
public class PinEnc {

    static {
        System.loadLibrary("union-jni");
    }

    /**
     * 生成pinEnc-2，SM2加密
     * @param pin: 密码
     * @param d: 用户私钥的d
     * @param q: 用户公钥的q
     * @return 加密后的密码
     */
    public static native String sm2EncA(String pin, String d, String q);

    /**
     * 生成pinEnc-2，RSA加密
     * @param pin: 密码
     * @param rsaN: 用户公钥
     * @return 加密后的密码
     */
    public static native String rsaEncA(String pin, String rsaN);

    /**
     * 生成pinEnc-2，SM2加密
     * @param pin: 密码
     * @param d: 用户私钥的d
     * @param q: 用户公钥的q
     * @return 加密后的密码
     */
    public static native String sm2EncB(String pin, String d, String q);

    /**
     * 生成pinEnc-2，RSA加密
     * @param pin: 密码
     * @param rsaN: 用户公钥
     * @return 加密后的密码
     */
    public static native String rsaEncB(String pin, String rsaN);

    /**
     * 生成pinEnc-2，SM2加密
     * @param pin: 密码
     * @param d: 用户私钥的d
     * @param q: 用户公钥的q
     * @return 加密后的密码
     */
    public static native String sm2EncC(String pin, String d, String q);

    /**
     * 生成pinEnc-2，RSA加密
     * @param pin: 密码
     * @param rsaN: 用户公钥
     * @return 加密后的密码
     */
    public static native String rsaEncC(String pin, String rsaN);

    /**
     * 生成pinEnc-2，SM2加密
     * @param pin: 密码
     * @param d: 用户私钥的d
     * @param q: 用户公钥的q
     * @return 加密后的密码
     */
    public static native String sm2EncD(String pin, String d, String q);

    /**
     * 生成pinEnc-2，RSA加密
     * @param pin: 密码
     * @param rsaN: 用户公钥
     * @return 加密后的密码
     */
    public static native String rsaEncD(String pin, String rsaN);

    /**
     * 生成pinEnc-2，RSA加密
     * @param pin: 密码
     * @param rsaN: 用户公钥
     * @return 加密后的密码
     */
    public static native String rsaEncE(String pin, String rsaN);

}
