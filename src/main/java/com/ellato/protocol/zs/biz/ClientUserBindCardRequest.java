/*
 * Collects the data for binding a card number to an account: account, card number, phone, SMS
 * code, name and ID card value. The constructor hands the ClientUserBindCardRequest type code to
 * the parent. builderSignParam extends the parent's parameter map with all six fields, under keys
 * that match the field names. The fields are plain strings with no checks, so a field never set is
 * passed to put as null.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 用户绑定卡号请求
 */
public class ClientUserBindCardRequest extends AbstractMessage {
    private String account;
    private String cardNo;
    private String phone;
    private String sms;
    private String name;
    private String idCard;

    public ClientUserBindCardRequest() {
        super(MessageTypeEnum.ClientUserBindCardRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        // The parent's map is reused and extended. A key the parent also uses would be overwritten
        // by the value put here.
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("account", account);
        paramMap.put("cardNo", cardNo);
        paramMap.put("phone", phone);
        paramMap.put("sms", sms);
        paramMap.put("name", name);
        paramMap.put("idCard", idCard);
        return paramMap;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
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

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",account=" + account
                + ",cardNo=" + cardNo
                + ",phone=" + phone
                + ",sms=" + sms
                + ",name=" + name
                + ",idCard=" + idCard + "]";
    }
}
