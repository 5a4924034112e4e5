/*
 * Carries the reply to a top-up order: order number, terminal number, amount and a param string
 * over the response base, tagged with the create-order response code. builderSignParam adds the
 * four fields to the base sign map, and toString prints them line by line after the base text.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

/**
 * 充值下单应答.
 */
public class CreateOrderResponse extends ResponseMessage {
    
    private String orderNo;
    
    private String termiNo;

    private String amt;
    
    /**
     * Opaque pass-through string, signed together with the other three fields.
     */
    private String param;
    

    public CreateOrderResponse() {
        super(MessageTypeEnum.CreateOrderResponse.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String,String> paramMap = super.builderSignParam();
        paramMap.put("orderNo", getOrderNo());
        paramMap.put("termiNo", getTermiNo());
        // amt is signed as the exact string held, so 100 and 100.00 give different sign inputs.
        paramMap.put("amt", getAmt());
        paramMap.put("param", getParam());
        return paramMap;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTermiNo() {
        return termiNo;
    }

    public void setTermiNo(String termiNo) {
        this.termiNo = termiNo;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
	public String toString() {
		StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[\n");
		sb.append("").append(super.toString()).append("\n");
		sb.append("orderNo=").append(orderNo).append("\n");
		sb.append("termiNo=").append(termiNo).append("\n");
		sb.append("amt=").append(amt).append("\n");
		sb.append("param=").append(param).append("\n");
		sb.append("]");
		return sb.toString();
	}
}
