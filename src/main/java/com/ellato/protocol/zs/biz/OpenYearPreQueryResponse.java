/*
 * Response extending ResponseMessage under the OpenYearPreQueryResponse type code, carrying label,
 * amount and order number. builderSignParam adds these three to the parent's map, so the signature
 * parameters built from a reply include them.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 年卡开通与查询响应
 */
public class OpenYearPreQueryResponse extends ResponseMessage {
    /**
     * Stored as text, so it compares against the string "1", not the int 1.
     */
    private String label; // 1-可开通
    /**
     * Kept as a string of fen; for example, "1500" means 15.00 yuan. Nothing here parses or
     * validates it.
     */
    private String amt; // 金额(分)
    private String orderNo;

    public OpenYearPreQueryResponse() {
        super(MessageTypeEnum.OpenYearPreQueryResponse.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("label", label);
        paramMap.put("amt", amt);
        paramMap.put("orderNo", orderNo);
        return paramMap;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",label=" + label
                + ",amt=" + amt
                + ",orderNo=" + orderNo + "]";
    }
}
