/*
 * Implements UnionPINCrypto by passing the input to PINCrypto.encryptPinForEER2 together with the
 * stored pk and rs, which may come from either constructor or from the setters.
 */
package cn.lanriza.keyboard.security;

import cn.lanriza.security.encryption.PINCrypto;

public class UnionPINCryptoForEER2 implements UnionPINCrypto {
    private String pk;
    private String rs;

    /**
     * 初始化无参的构造函数
     */
    public UnionPINCryptoForEER2() {
    }

    /**
     * 初始化参数为公钥
     * @param pk
     */
    public UnionPINCryptoForEER2(String pk) {
        this.pk = pk;
    }

    /**
     * 初始化参数为公钥和rs
     * @param pk
     * @param rs
     */
    public UnionPINCryptoForEER2(String pk, String rs) {
        this.pk = pk;
        this.rs = rs;
    }

    /**
     * 初始化设置公钥
     * @param pk
     */
    public void setPk(String pk) {
        this.pk = pk;
    }

    /**
     * 初始化设置rs
     * @param rs
     */
    public void setRs(String rs) {
        this.rs = rs;
    }

    @Override
    public String encrypt(String plaintext) {
        // pk and rs are read at call time, so the setters must run before encrypt; a value never
        // set reaches PINCrypto as null.
        String encryptPin = PINCrypto.encryptPinForEER2(plaintext, rs, pk);
        return encryptPin;
    }
}
