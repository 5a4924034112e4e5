/*
 * Asks about a year card by card number and a type string, sent under the OpenYearPreQueryRequest
 * type code. builderSignParam adds both fields to the parent's parameter map.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 年卡开通与查询请求
 */
public class OpenYearPreQueryRequest extends AbstractMessage {
    private String cardNo;
    /**
     * A String, unlike the int type in ClientUserModifyRequest, so it goes into the map unchanged
     * with no conversion.
     */
    private String type;

    public OpenYearPreQueryRequest() {
        super(MessageTypeEnum.OpenYearPreQueryRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("cardNo", cardNo);
        paramMap.put("type", type);
        return paramMap;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",cardNo=" + cardNo
                + ",type=" + type + "]";
    }
}
