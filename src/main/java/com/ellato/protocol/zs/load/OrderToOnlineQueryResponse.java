/*
 * Response under the QueryOrderResponse type code that carries the online account balance as text.
 * builderSignParam adds it to the parent's map under the key bal.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 联机账户充值订单查询响应
 */
public class OrderToOnlineQueryResponse extends ResponseMessage {
    /**
     * Kept as a string, so the balance is not parsed or range-checked here.
     */
    private String bal; // 联机账户余额

    public OrderToOnlineQueryResponse() {
        super(MessageTypeEnum.QueryOrderResponse.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("bal", bal);
        return paramMap;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",bal=" + bal + "]";
    }
}
