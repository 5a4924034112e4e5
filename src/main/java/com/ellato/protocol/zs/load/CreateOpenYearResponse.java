/*
 * Carries the reply to the create-order call for a card operation: an order number and a param
 * string on top of the response base. It is tagged with the create-order response code, which
 * CreateOrderResponse also uses. builderSignParam adds both fields to the base map, and toString
 * prints them after the base text.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

/**
 * 创建订单应答.
 */
public class CreateOpenYearResponse extends ResponseMessage {
    
    private String orderNo;
    
    /**
     * Passed through as an opaque string; this class never parses it.
     */
    private String param;

    public CreateOpenYearResponse() {
        super(MessageTypeEnum.CreateOrderResponse.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String,String> paramMap = super.builderSignParam();
        paramMap.put("orderNo", getOrderNo());
        paramMap.put("param", getParam());
        return paramMap;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
        sb.append("").append(super.toString()).append("\n");
        sb.append("orderId=").append(orderNo).append("\n");
        sb.append("param=").append(param).append("\n");
        sb.append("]");
        return sb.toString();
    }
}
