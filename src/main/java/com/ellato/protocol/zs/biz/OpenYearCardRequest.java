/*
 * Carries a card number, open type, order number and random value under the OpenYearCardRequest
 * type code. builderSignParam adds the four strings to the parent's map by field name, so each
 * parameter set holds them next to whatever the parent contributes. Each field is set on its own
 * and nothing here checks them, so a missing one is put as null.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 开通年卡请求
 */
public class OpenYearCardRequest extends AbstractMessage {
    private String cardNo;
    private String openType;
    private String orderNo;
    private String random;

    public OpenYearCardRequest() {
        super(MessageTypeEnum.OpenYearCardRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("cardNo", cardNo);
        paramMap.put("openType", openType);
        paramMap.put("orderNo", orderNo);
        // random is put like the other fields, exactly as the caller supplied it; nothing here
        // generates it.
        paramMap.put("random", random);
        return paramMap;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",cardNo=" + cardNo
                + ",openType=" + openType
                + ",orderNo=" + orderNo
                + ",random=" + random + "]";
    }
}
