/*
 * Requests a work key for one card. The only field added to the shared message base is the card
 * number, which builderSignParam puts under cardNo in the base sign map and toString prints after
 * the base text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

public class WorkKeyRequest extends AbstractMessage {
    private String cardNo;

    public WorkKeyRequest() {
        // Tags the message with the work-key request type code.
        super(MessageTypeEnum.WorkKeyRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("cardNo", getCardNo());
        return paramMap;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[\n");
        sb.append("").append(super.toString()).append("\n");
        sb.append("cardNo=").append(cardNo).append("\n");
        sb.append("]");
        return sb.toString();
    }

}
