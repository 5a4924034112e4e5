/*
 * Holds an SM2 key pair as three strings: the private key and the public key's X and Y
 * coordinates. The accessors do no validation or conversion.
 */
package cn.lanriza.keypair;

public class SM2KeyPair {

    private String privateKey;
    private String publicKeyX;
    private String publicKeyY;

    public String getPublicKeyY() {
        return publicKeyY;
    }

    public void setPublicKeyY(String q) {
        this.publicKeyY = q;
    }

    public String getPublicKeyX() {
        return publicKeyX;
    }

    public void setPublicKeyX(String p) {
        this.publicKeyX = p;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String d) {
        this.privateKey = d;
    }


}
