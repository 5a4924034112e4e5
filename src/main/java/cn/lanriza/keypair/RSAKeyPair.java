/*
 * Holds an encoded RSA public key and private key as byte arrays; each setter stores the given
 * array reference, and each getter returns it as stored.
 */
package cn.lanriza.keypair;

/**
 * RSA密钥对（由RSACrypto.generate/generateWithMk生成，公钥/私钥为编码后的字节）
 */
public class RSAKeyPair {

    private byte[] publicKey;
    private byte[] privateKey;

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }
}
