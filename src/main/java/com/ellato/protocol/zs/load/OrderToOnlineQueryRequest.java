/*
 * Queries a recharge order for an online account by card number and order number, under the
 * QueryOrderRequest type code. builderSignParam extends the parent's map with both, keyed cardNo
 * and orderNo.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 联机账户充值订单查询请求
 */
public class OrderToOnlineQueryRequest extends AbstractMessage {
    private String cardNo;
    private String orderNo;

    public OrderToOnlineQueryRequest() {
        super(MessageTypeEnum.QueryOrderRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        // Both keys are added after the parent's entries, so a parent key with the same name would
        // be replaced by the value put here.
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("cardNo", cardNo);
        paramMap.put("orderNo", orderNo);
        return paramMap;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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
                + ",cardNo=" + cardNo
                + ",orderNo=" + orderNo + "]";
    }
}
