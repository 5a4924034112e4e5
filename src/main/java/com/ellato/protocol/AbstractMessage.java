/*
 * Base for protocol messages, holding four header fields: message type, charset, signature
 * algorithm and signature. builderSignParam copies them into a fresh map for signing, and toString
 * joins them as comma-separated name=value pairs. Charset stays "UTF-8" and signType stays "MD5"
 * until a setter changes them.
 */
package com.ellato.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象消息类
 */
public abstract class AbstractMessage {
    private String messageType;

    private String charset = "UTF-8"; // 字符集

    private String signType = "MD5"; // 签名算法 MD5

    private String sign; // 数字签名

    public AbstractMessage(String messageType) {
        this.messageType = messageType;
    }

    /**
     * 生成签名发送参数
     * 
     * @return
     */
    public Map<String, String> builderSignParam() {
        // A new map is built on each call, so a caller can add its own fields without changing the
        // message.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("messageType", getMessageType());
        paramMap.put("charset", getCharset());
        paramMap.put("signType", getSignType());
        // Until setSign is called this stores null under "sign", which HashMap accepts.
        paramMap.put("sign", getSign());
        return paramMap;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "messageType=" + messageType
                + "," + "charset=" + charset
                + "," + "signType=" + signType
                + "," + "sign=" + sign;
    }
}
