package cn.lanriza.keyboard.security;

public interface UnionPINCrypto {

    /***
     *
     * @param plaintext 密码明文
     * @return
     */
    public String encrypt(String plaintext);
}
