/*
 * Holds integer codes that select the asymmetric algorithm, the symmetric algorithm and the
 * padding mode. The nested classes define these codes in separate ranges: 1–2, 11–17, 31–34 and
 * 41–47. The public constructor sets three of the four fields.
 */
package cn.lanriza.security.encryption;

/**
 * 加密配置
 */
public class Config {

    /**
     * No constructor assigns this field, so it stays 0 unless a caller sets it directly.
     */
    public int hasher;
    public int asymmetricAlg;
    public int symmetricAlg;
    public int pad;

    /**
     * Code outside this class can only build a Config through the three-argument constructor.
     */
    private Config(){}

    public Config(
            int asymmetricAlg,
            int symmetricAlg,
            int pad) {
        this.asymmetricAlg = asymmetricAlg;
        this.symmetricAlg = symmetricAlg;
        this.pad = pad;
    }

    /**
     * This class is package-private, so code outside this package cannot name these constants.
     */
    static final class Hasher
    {
        public static final int NONE  = 41;
        public static final int SHA1  = 42;
        public static final int SHA224 = 43;
        public static final int SHA256 = 44;
        public static final int SHA384 = 45;
        public static final int SHA512 = 46;
        public static final int MD5   = 47;
    }

    /**
     * 非对称加密算法
     */
    public static final class AsymmetricAlg
    {
        public static final int RSA  = 1;
        public static final int SM2   = 2;
    }

    /**
     * 对称加密算法
     */
    public static final class SymmetricAlg
    {
        public static final int SM4 = 11;
        public static final int DES64 = 12;
        public static final int DES128 = 13;
        public static final int DES192 = 14;
        public static final int AES128 = 15;
        public static final int AES192 = 16;
        public static final int AES256 = 17;
    }

    /**
     * 补位方式
     */
    public static final class Pad
    {
        public static final int padPKCS5 = 31;
        public static final int padLV0 = 32;
        public static final int pad0x00  = 33;
        public static final int pad0x80  = 34;
    }


}
