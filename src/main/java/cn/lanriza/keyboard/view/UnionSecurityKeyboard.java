/*
 * Password keyboard that adds output forms on top of UnionKeyboard. getPlaintext is masked when
 * security is set, while getCipher, getCipherWithRSAAndSM3, getUUID and match read the real text
 * through super.getPlaintext(). setCrypto must be called before getCipher for encryption to apply.
 */
package cn.lanriza.keyboard.view;

import android.app.Activity;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.keyboard.security.UnionPINCrypto;
import cn.lanriza.security.encryption.RSACrypto;
import cn.lanriza.security.encryption.SM3Crypto;

public final class UnionSecurityKeyboard extends UnionKeyboard {

    private UnionPINCrypto crypto ;

    /**
     * 普通密码键盘
     * @param activity
     * @param accessType 接入类型
     * @param security 界面密码显示密文
     * @param pswlength 密码长度
     * @param listener
     */
    public UnionSecurityKeyboard(Activity activity, int accessType, boolean security, int pswlength, UnionKeyboardListener listener) {
        super(activity, accessType, security, pswlength, listener);
    }

    public UnionSecurityKeyboard(Activity activity, int accessType, boolean security, int pswlength,
                                 UnionKeyboardListener listener, boolean showEyeBtn) {
        super(activity, accessType, security, pswlength, listener, showEyeBtn);
    }

    public void setCrypto(UnionPINCrypto crypto) {
        this.crypto = crypto;
    }


    @Override
    public String getPlaintext() {
        String pwd = super.getPlaintext();
        // With security off, the real text is returned unchanged; otherwise one asterisk is
        // appended per character, so "1234" becomes "****".
        if(!security) {
            return  pwd;
        }
        StringBuilder stringBuilder = new StringBuilder();
        while (stringBuilder.length() < pwd.length()){
            stringBuilder.append("*");
        }
        return stringBuilder.toString();
    }


    public String getCipher(){
        // super is required here, because the overridden getPlaintext would hand asterisks to the
        // encryptor when security is on; with no crypto set, the real text is returned as is.
        String plaintext = super.getPlaintext();
        return  crypto!=null?crypto.encrypt(plaintext): plaintext;
    }



    /**
     * 摘要
     * SM3 接收任意长度的消息明文, 使用杂凑算法, 将消息转换为定长的杂凑值（消息摘要）
     *
     * @param data 明文数据 (不能为null)
     * @return hash 消息摘要（杂凑值）
     */
    private byte[] digestWithSM3(byte[] data) {
        // An empty password also fails here, so getCipherWithRSAAndSM3 throws when nothing has
        // been typed.
        if (data == null || data.length <= 0) {
            throw new IllegalArgumentException("the data for sm3Digest can not be null");
        }
        byte[] hash = SM3Crypto.hash(data);
        return hash;
    }

    private String getCipherWithSM3() {
        String plaintext = super.getPlaintext();
        return Hex.encode(digestWithSM3(plaintext.getBytes()));
    }


    /**
     * 使用SM3算法将密码明文转为摘要，摘要使用RSA算法加密后输出。
     *
     * @param pk rsa公钥
     * @return
     */
    public String getCipherWithRSAAndSM3(byte[] pk) {
        if (pk == null || pk.length <= 0) {
            throw new RuntimeException("the rsa can not be null.");
        }
        String plaintext = super.getPlaintext();
        // The SM3 digest of the password bytes, not the password itself, is RSA-encrypted with pk,
        // and the result is hex-encoded.
        String cipher = Hex.encode(RSACrypto.encrypt(digestWithSM3(plaintext.getBytes()), pk));
        return cipher;
    }

    /**
     * UUID算法,将密码明文通过UUID算法转换为密文。
     *
     * @return
     */
    public String getUUID() {
        String plaintext = super.getPlaintext();
        byte[] data = new byte[plaintext.length()];
        for (int j = 0; j < plaintext.length(); j++) {
            // Each character is XORed with 0x53 and then with the low byte of its index: '1' at
            // index 0 gives 0x31^0x53 = 98, and '2' at index 1 gives (0x32^0x53)^1 = 96.
            int num = ((int) plaintext.charAt(j) ^ 0x53) ^ (j & 0xff);
            data[j] = Byte.parseByte("" + num);
        }
        byte[] hash = SM3Crypto.uuid(data);
        return Hex.encode(hash);
    }


    /**
     * 匹配成功
     * 成功-true，失败-false
     * @return boolean
     */
    public boolean match(){
        String plaintext = super.getPlaintext();
        // This overload only supplies the unmasked text; the comparison itself is done by
        // UnionKeyboard.match.
        return super.match(plaintext);
    }
}
