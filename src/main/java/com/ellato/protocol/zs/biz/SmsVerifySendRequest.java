/*
 * Asks for an SMS verification code for a phone number with an int type. It passes the
 * ClientCheckUpdateRequest code to the parent constructor as its message type. builderSignParam
 * adds the phone and the decimal text of type to the parent's map.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 短信验证码发送请求
 */
public class SmsVerifySendRequest extends AbstractMessage {
    private String phone;
    /**
     * Defaults to 0 when never set and is then sent as "0".
     */
    private int type;

    public SmsVerifySendRequest() {
        super(MessageTypeEnum.ClientCheckUpdateRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("phone", phone);
        paramMap.put("type", String.valueOf(type));
        return paramMap;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",phone=" + phone
                + ",type=" + type + "]";
    }
}
