/*
 * Carries a create-order request for a card operation: card number, operation type, pay way and
 * two amounts, all as strings. It sends the same type code as CreateOrderRequest, so the type code
 * alone does not separate the two. builderSignParam adds the five fields to the base sign map, and
 * toString prints them after the base text.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 创建订单请求.
 */
public class CreateOpenYearRequest extends AbstractMessage {
    
    private String cardNo;
    
    /**
     * Operation type as set by the caller; this class does not check it.
     */
    private String opeType;
    
    private String payWay;

    /**
     * amt and payAmt are separate strings and both are signed; nothing here parses them as numbers
     * or compares them.
     */
    private String amt;
    
    private String payAmt;
    

    public CreateOpenYearRequest() {
        // Uses the shared create-order request code rather than a code of its own.
        super(MessageTypeEnum.CreateOrderRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        // Keys are literal strings equal to the field names, so renaming a field leaves its key
        // unchanged, while editing a literal here changes it.
        Map<String,String> paramMap = super.builderSignParam();
        paramMap.put("cardNo", getCardNo());
        paramMap.put("opeType", getOpeType());
        paramMap.put("payWay", getPayWay());
        paramMap.put("amt", getAmt());
        paramMap.put("payAmt", getPayAmt());
        return paramMap;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOpeType() {
        return opeType;
    }

    public void setOpeType(String opeType) {
        this.opeType = opeType;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
        sb.append("").append(super.toString()).append("\n");
        sb.append("cardNo=").append(cardNo).append("\n");
        sb.append("opeType=").append(opeType).append("\n");
        sb.append("payWay=").append(payWay).append("\n");
        sb.append("amt=").append(amt).append("\n");
        sb.append("payAmt=").append(payAmt).append("\n");
        sb.append("]");
        return sb.toString();
    }

    
}
