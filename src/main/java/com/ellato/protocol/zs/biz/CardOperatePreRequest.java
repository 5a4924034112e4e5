/*
 * Request message whose type code is set from MessageTypeEnum.CardOperatePreRequest and which
 * carries card and holder fields. builderSignParam starts from the base map and adds all seven
 * fields under their own names, so a new field needs its own line there to be included; toString
 * prints the same fields.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 卡片预操作信息请求
 */
public class CardOperatePreRequest extends AbstractMessage {
    private String cplc;
    private String name;
    private String idCard;
    private String phone;
    private String sms;
    private int type;
    private String cardNo;

    public CardOperatePreRequest() {
        // The message type is set here once; callers only fill the fields through the setters.
        super(MessageTypeEnum.CardOperatePreRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        // String fields go in as they are, so unset ones become null values in the map.
        paramMap.put("cplc", cplc);
        paramMap.put("name", name);
        paramMap.put("idCard", idCard);
        paramMap.put("phone", phone);
        paramMap.put("sms", sms);
        // type is an int, so it is always present: when unset it becomes "0".
        paramMap.put("type", String.valueOf(type));
        paramMap.put("cardNo", cardNo);
        return paramMap;
    }

    public String getCplc() {
        return cplc;
    }

    public void setCplc(String cplc) {
        this.cplc = cplc;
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

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public String toString() {
        // Prints every field unmasked, including idCard, phone and sms.
        return getClass().getSimpleName() + "[" + super.toString()
                + ",cplc=" + cplc
                + ",name=" + name
                + ",idCard=" + idCard
                + ",phone=" + phone
                + ",sms=" + sms
                + ",type=" + type
                + ",cardNo=" + cardNo + "]";
    }
}
