/*
 * Builds and opens a digital envelope, which is a symmetric ciphertext plus the symmetric key
 * encrypted under a public key. encrypt pads the data, generates a fresh key sized by
 * config.symmetricAlg, wraps that key with RSA or SM2, and encrypts the data with AES-ECB, DES-ECB
 * or SM4. decrypt runs the same steps in reverse. The envelope does not record which algorithms or
 * padding were used, so both calls must get equivalent Config values.
 */
package cn.lanriza.security.encryption;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.foundation.util.Padding;

/**
 * Plain holder for the two results of encrypt; neither the constructor nor the setters check their
 * fields.
 */
public class DigitalEnvelope {

    static {
        System.loadLibrary("union-jni");
    }

    private byte[] data;    // 密文
    private byte[] key;     // 密钥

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

    /**
     * Only encrypt uses this constructor, and it fills both fields through the setters before
     * returning.
     */
    private DigitalEnvelope(){}

    public DigitalEnvelope(byte[] data, byte[] key) {
        super();
        this.data = data;
        this.key = key;
    }

    // 生成数字信封
    public static DigitalEnvelope encrypt(byte[] data, String publicKey, Config config) {
        DigitalEnvelope de = new DigitalEnvelope();
        // Holds the raw symmetric key; only its public-key-encrypted form ever goes into the
        // envelope.
        byte[] rand;
        // 1. 对数据补位
        switch (config.pad) {
            case Config.Pad.padPKCS5:
                // Padding always targets 16-byte blocks, whatever symmetricAlg is; the default
                // branch leaves the length to the chosen cipher.
                data = Padding.encodeWithPKCS5(data, 16);
                break;
            case Config.Pad.padLV0:
                data = Padding.encodeWithLV0(data, 16);
                break;
            case Config.Pad.pad0x00:
                data = Padding.encodeWith0x00(data, 16);
                break;
            case Config.Pad.pad0x80:
                data = Padding.encodeWith0x80(data, 16);
                break;
            default:
                data = Padding.encodeWithNoPadding(data);
                break;
        }
        // 2. 生成对称密钥
        switch (config.symmetricAlg) {
            case Config.SymmetricAlg.AES128:
                rand = AESCrypto.generate(128);
                break;
            case Config.SymmetricAlg.AES192:
                rand = AESCrypto.generate(192);
                break;
            case Config.SymmetricAlg.AES256:
                rand = AESCrypto.generate(256);
                break;
            case Config.SymmetricAlg.DES64:
                rand = DESCrypto.generate(64);
                break;
            case Config.SymmetricAlg.DES128:
                rand = DESCrypto.generate(128);
                break;
            case Config.SymmetricAlg.DES192:
                rand = DESCrypto.generate(192);
                break;
            case Config.SymmetricAlg.SM4:
                // SM4 and any unrecognised symmetricAlg both get a 128-bit key, which matches the
                // SM4 default in step 4.
                rand = SM4Crypto.generate(128);
                break;
            default:
                rand = SM4Crypto.generate(128);
                break;
        }
        // 3. 使用公钥加密密钥（非RSA时按SM2处理）
        byte[] key;
        switch (config.asymmetricAlg) {
            case Config.AsymmetricAlg.RSA:
                // publicKey must be a hex string; any asymmetricAlg other than RSA falls through
                // to SM2.
                key = RSACrypto.encrypt(rand, Hex.decode(publicKey));
                break;
            default:
                key = SM2Crypto.encrypt(rand, Hex.decode(publicKey));
                break;
        }
        // 4. 使用密钥加密数据（其余算法按SM4处理）
        switch (config.symmetricAlg) {
            case Config.SymmetricAlg.AES128:
            case Config.SymmetricAlg.AES192:
            case Config.SymmetricAlg.AES256:
                // ECB mode takes no IV, so the wrapped key and the ciphertext are all decrypt
                // needs.
                data = AESCrypto.encryptWithECB(data, rand);
                break;
            case Config.SymmetricAlg.DES64:
            case Config.SymmetricAlg.DES128:
            case Config.SymmetricAlg.DES192:
                data = DESCrypto.encryptWithECB(data, rand);
                break;
            default:
                data = SM4Crypto.encrypt(data, rand);
                break;
        }
        // 5. 加密后的密钥+加密后的数据，合并生成数字信封
        de.setKey(key);
        de.setData(data);
        return de;
    }

    // 解密数字信封
    public static String decrypt(DigitalEnvelope de, String privateKey, Config config) {
        // data first holds the decoded private key bytes and is overwritten with the plaintext in
        // step 2.
        byte[] data = Hex.decode(privateKey);
        byte[] key;
        // 1. 使用非对称加密的私钥解密出对称加密和解密用到的密钥（非RSA时按SM2处理）
        switch (config.asymmetricAlg) {
            case Config.AsymmetricAlg.RSA:
                // Produces the raw symmetric key; it is valid only if asymmetricAlg matches the
                // one used when the envelope was made.
                key = RSACrypto.decrypt(de.getKey(), data);
                break;
            default:
                key = SM2Crypto.decrypt(de.getKey(), data);
                break;
        }
        // 2. 使用解密出来的密钥解密数据（其余算法按SM4处理）
        switch (config.symmetricAlg) {
            case Config.SymmetricAlg.AES128:
            case Config.SymmetricAlg.AES192:
            case Config.SymmetricAlg.AES256:
                // Choosing a different symmetric family than encrypt did gives wrong bytes, and
                // padding removal would then run on garbage.
                data = AESCrypto.decryptWithECB(de.getData(), key);
                break;
            case Config.SymmetricAlg.DES64:
            case Config.SymmetricAlg.DES128:
            case Config.SymmetricAlg.DES192:
                data = DESCrypto.decryptWithECB(de.getData(), key);
                break;
            default:
                data = SM4Crypto.decrypt(de.getData(), key);
                break;
        }
        // 3. 对数据需进行补位去除
        switch (config.pad) {
            // Must use the same padding mode as encrypt, or the wrong tail bytes would be stripped
            // or kept.
            case Config.Pad.padPKCS5:
                data = Padding.decodeWithPKCS5(data);
                break;
            case Config.Pad.padLV0:
                data = Padding.decodeWithLV0(data);
                break;
            case Config.Pad.pad0x00:
                data = Padding.decodeWith0x00(data);
                break;
            case Config.Pad.pad0x80:
                data = Padding.decodeWith0x80(data);
                break;
            default:
                data = Padding.decodeWithNoPadding(data);
                break;
        }
        // Returns the plaintext as hex, not raw bytes; callers must Hex.decode it to get back what
        // encrypt received.
        return Hex.encode(data);
    }
}
