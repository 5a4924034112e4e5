package com.ellato.protocol.zs.biz;

import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 用户信息查询响应（与登录共用消息类型）
 */
public class ClientUserInfoResponse extends ResponseMessage {
    private String name;
    private String idCard;
    private String phone;
    private String bindCard;
    private int integral;

    public ClientUserInfoResponse() {
        super(MessageTypeEnum.ClientUserLoginResponse.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("name", name);
        paramMap.put("idCard", idCard);
        paramMap.put("phone", phone);
        paramMap.put("bindCard", bindCard);
        paramMap.put("integral", String.valueOf(integral));
        return paramMap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBindCard() {
        return bindCard;
    }

    public void setBindCard(String bindCard) {
        this.bindCard = bindCard;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",name=" + name
                + ",idCard=" + idCard
                + ",phone=" + phone
                + ",bindCard=" + bindCard
                + ",integral=" + integral + "]";
    }
}
