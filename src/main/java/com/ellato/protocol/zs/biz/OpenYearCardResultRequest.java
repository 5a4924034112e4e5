/*
 * Reports the outcome of opening a year card: card number, open type, order number, result and
 * loginAct, sent under the OpenYearCardResultRequest type code. It uses the same cardNo, openType
 * and orderNo keys as OpenYearCardRequest. builderSignParam adds all five fields to the parent's
 * map by field name, and toString lists them after the parent's text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 开通年卡结果请求
 */
public class OpenYearCardResultRequest extends AbstractMessage {
    private String cardNo;
    private String openType;
    private String orderNo;
    private String result;
    private String loginAct;

    public OpenYearCardResultRequest() {
        super(MessageTypeEnum.OpenYearCardResultRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        // Starts from the parent's map, so the returned map mixes the parent's entries with these
        // five. Unset fields are passed to put as null.
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("cardNo", cardNo);
        paramMap.put("openType", openType);
        paramMap.put("orderNo", orderNo);
        paramMap.put("result", result);
        paramMap.put("loginAct", loginAct);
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getLoginAct() {
        return loginAct;
    }

    public void setLoginAct(String loginAct) {
        this.loginAct = loginAct;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",cardNo=" + cardNo
                + ",openType=" + openType
                + ",orderNo=" + orderNo
                + ",result=" + result
                + ",loginAct=" + loginAct + "]";
    }
}
