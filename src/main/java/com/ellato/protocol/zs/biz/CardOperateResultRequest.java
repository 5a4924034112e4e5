/*
 * Request message typed by MessageTypeEnum.CardOperateResultRequest, carrying the card, balance,
 * result and serial number of an operation; builderSignParam adds all six fields to the base map
 * and toString lists them.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 卡片操作结果请求
 */
public class CardOperateResultRequest extends AbstractMessage {
    private String cplc;
    private String cardNo;
    /**
     * bal is kept as a string and goes into the map unchanged.
     */
    private String bal;
    private int result;
    private String serialNo;
    private int type;

    public CardOperateResultRequest() {
        super(MessageTypeEnum.CardOperateResultRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("cplc", cplc);
        paramMap.put("cardNo", cardNo);
        paramMap.put("bal", bal);
        // result and type are ints, written as decimal strings; both read "0" when never set.
        paramMap.put("result", String.valueOf(result));
        paramMap.put("serialNo", serialNo);
        paramMap.put("type", String.valueOf(type));
        return paramMap;
    }

    public String getCplc() {
        return cplc;
    }

    public void setCplc(String cplc) {
        this.cplc = cplc;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",cplc=" + cplc
                + ",cardNo=" + cardNo
                + ",bal=" + bal
                + ",result=" + result
                + ",serialNo=" + serialNo
                + ",type=" + type + "]";
    }
}
