/*
 * Encrypts a PIN with a public key, using RSA or SM2 and one of several padding schemes. The
 * constructor stores the algorithm, PIN type and fill mode, and normalises the key. encrypt passes
 * the plaintext to getCipher. getCipher either calls a PinEnc routine picked from those three
 * settings, or, for fill mode 304, pads the PIN itself and encrypts it directly. Any combination
 * without a matching branch returns an empty string.
 */
package cn.lanriza.keyboard.security;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.security.encryption.PinEnc;
import cn.lanriza.security.encryption.RSACrypto;
import cn.lanriza.security.encryption.SM2Crypto;

public class UnionCommonPINCrypto implements UnionPINCrypto {

    /***
     *   RSA 加密
     **/
    public final static int ALGORITHM_TYPE_RSA = 101;

    /***
     *   SM2 加密
     **/
    public final static int ALGORITHM_TYPE_SM2 = 102;

    /***
     *  pinType:
     *   201	登录密码
     *   202	支付密码
     **/
    public final static int PIN_TYPE_LOGIN = 201;
    public final static int PIN_TYPE_PAY = 202;

    /***
     *   填充方式
     *   304 = 两位长度前缀 + 密码后直接加密
     **/
    public final static int FILL_MODE_FIX = 301;
    public final static int FILL_MODE_FIX_RANDOM = 303;
    public final static int FILL_MODE_SYMBOL = 304;
    public final static int FILL_MODE_XOR = 302;

    private int algorithmType;
    private int pinType;
    private int fillMode;

    private String pk;

    private String fillText;
    /**
     * fillText and encryptPlaintext keep the padded text and raw ciphertext from the most recent
     * fill-mode-304 call; each such call overwrites them.
     */
    private byte[] encryptPlaintext;

    /**
     * 初始化用户相关信息
     * @param algorithmType
     *          加密类型
     * @param pk
     *          公钥
     * @param pinType
     *          密码用的地方:登录密码or支付密码
     * @param fillMode
     *          填充方式
     */
    public UnionCommonPINCrypto(int algorithmType, String pk, int pinType, int fillMode ) {
        // pk must be non-null. Uppercasing it lets the hex prefix and suffix checks below match
        // lowercase input too.
        pk = pk.toUpperCase();
        this.algorithmType = algorithmType;
        //这里设置rsa密钥的前缀和后缀
        if(algorithmType == ALGORITHM_TYPE_RSA){
            // Only a 256-character key is wrapped: a bare key becomes 14 + 256 + 10 = 280
            // characters. A key of any other length is stored unchanged.
            if (pk.length() == 256) {
                if (pk.startsWith("30818902818100") && pk.endsWith("0203010001")) {
                    this.pk = pk;
                } else {
                    this.pk = "30818902818100" + pk + "0203010001";
                }
            } else {
                this.pk = pk;
            }
        }else{
            this.pk = pk;
        }
        this.pinType = pinType;
        this.fillMode = fillMode;
    }

    /***
     *
     * @param plaintext 明文密码
     * @return
     */
    private String getCipher(String plaintext){
        // Stays empty when no branch below matches the settings.
        String cipher = "";
        // Null or empty input returns "" before any encryptor is called.
        if(plaintext == null || "".equals(plaintext)){
            return "";
        }
        if(algorithmType == ALGORITHM_TYPE_RSA){
            if(pinType == PIN_TYPE_LOGIN && fillMode == FILL_MODE_FIX) {
                cipher = PinEnc.rsaEncA(plaintext, pk);
            } else if(pinType == PIN_TYPE_LOGIN && fillMode == FILL_MODE_XOR) {
                cipher = PinEnc.rsaEncD(plaintext, pk);
            } else if(pinType == PIN_TYPE_PAY && fillMode == FILL_MODE_FIX) {
                cipher = PinEnc.rsaEncB(plaintext, pk);
            } else if(pinType == PIN_TYPE_PAY && fillMode == FILL_MODE_XOR) {
                cipher = PinEnc.rsaEncC(plaintext, pk);
            } else if (fillMode == FILL_MODE_FIX_RANDOM) {
                cipher = PinEnc.rsaEncE(plaintext, pk);
            } else if (pinType == PIN_TYPE_LOGIN && fillMode == FILL_MODE_SYMBOL) {
                // 两位长度前缀 + 密码，直接RSA加密
                fillText = String.format("%02d%s", plaintext.length(), plaintext);
                encryptPlaintext = RSACrypto.encrypt(fillText.getBytes(), Hex.decode(pk));
                cipher = Hex.encode(encryptPlaintext);
            }
        }else if(algorithmType == ALGORITHM_TYPE_SM2) {
            // SM2 needs exactly 128 hex characters, split into two 64-character coordinates. Any
            // other length returns "". Fill mode 303 has no SM2 branch and also yields "".
            if (pk.length() != 128) {
                return "";
            }
            // 公钥X坐标（前64个十六进制字符）
            String pkX = pk.substring(0, 64);
            // 公钥Y坐标（后64个十六进制字符）
            String pkY = pk.substring(64, 128);
            if (pinType == PIN_TYPE_LOGIN && fillMode == FILL_MODE_FIX) {
                cipher = PinEnc.sm2EncA(plaintext, pkX, pkY);
            } else if (pinType == PIN_TYPE_LOGIN && fillMode == FILL_MODE_XOR) {
                cipher = PinEnc.sm2EncD(plaintext, pkX, pkY);
            } else if (pinType == PIN_TYPE_PAY && fillMode == FILL_MODE_FIX) {
                cipher = PinEnc.sm2EncB(plaintext, pkX, pkY);
            } else if (pinType == PIN_TYPE_PAY && fillMode == FILL_MODE_XOR) {
                cipher = PinEnc.sm2EncC(plaintext, pkX, pkY);
            } else if (pinType == PIN_TYPE_LOGIN && fillMode == FILL_MODE_SYMBOL) {
                // 两位长度前缀 + 密码，直接SM2加密
                fillText = String.format("%02d%s", plaintext.length(), plaintext);
                // Unlike the PinEnc calls, this passes the whole decoded key rather than its
                // separate coordinates.
                encryptPlaintext = SM2Crypto.encrypt(fillText.getBytes(), Hex.decode(pk));
                cipher = Hex.encode(encryptPlaintext);
            }
        }
        return cipher;
    }

    @Override
    public String encrypt(String plaintext) {
        return getCipher(plaintext);
    }
}
