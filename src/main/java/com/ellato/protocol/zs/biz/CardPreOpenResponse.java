/*
 * Response for the card-opening SMS that carries a serial number and an SMS type. builderSignParam
 * adds both to the parent's map, and toString prints them after the parent's text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

/**
 *开卡短信应答
 */
public class CardPreOpenResponse extends ResponseMessage {

    /** 流水号 */
    private String serialNo;
    /** 短信类型 */
    private String smsCode;

    public CardPreOpenResponse() {
        super(MessageTypeEnum.CardPreOpenResponse.getCode());
    }

    /**
     * Adds serialNo and smsCode under their field names to the map the parent builds and returns
     * that same map. Parent entries are kept unless a parent key has the same name.
     */
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("serialNo", this.getSerialNo());
        paramMap.put("smsCode", this.getSmsCode());
        return paramMap;
    }

    /**
     * @return the serialNo
     */
    public String getSerialNo() {
        return serialNo;
    }

    /**
     * @param serialNo the serialNo to set
     */
    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * @return the smsCode
     */
    public String getSmsCode() {
        return smsCode;
    }

    /**
     * @param smsCode the smsCode to set
     */
    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String toString() {
        // Each part goes on its own line: class name with bracket, parent text, serialNo, smsCode,
        // then the closing bracket.
        StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[\n");
        sb.append("").append(super.toString()).append("\n");
        sb.append("serialNo=").append(serialNo).append("\n");
        sb.append("smsCode=").append(smsCode).append("\n");
        sb.append("]");
        return sb.toString();
    }
}
