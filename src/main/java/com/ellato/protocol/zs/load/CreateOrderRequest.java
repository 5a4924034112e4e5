/*
 * Builds a top-up order request for a card from six caller-set strings: provider code, card
 * number, pay way, load amount, pay amount and ret. builderSignParam copies each one into the base
 * sign map under its field name, and toString prints them after the base text. Both methods read
 * the fields at call time, so the setters must be called first.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 充值下单请求.
 */
public class CreateOrderRequest extends AbstractMessage {
    
    private String spCode;

	private String cardNo;
	
	private String payWay;

	/**
	 * loadAmt and payAmt are signed as separate values; this class neither parses nor compares
	 * them.
	 */
	private String loadAmt;
	
	private String payAmt;
	
	/**
	 * An opaque string included in the signed parameters; this class does not give it a meaning.
	 */
	private String ret;

    public CreateOrderRequest() {
        super(MessageTypeEnum.CreateOrderRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        // Keys are the literal field names, for example loadAmt, so changing a literal here
        // changes the signed key even if the field keeps its name.
        Map<String,String> paramMap = super.builderSignParam();
        paramMap.put("spCode", getSpCode());
    	paramMap.put("cardNo", getCardNo());
    	paramMap.put("payWay", getPayWay());
    	paramMap.put("loadAmt", getLoadAmt());
    	paramMap.put("payAmt", getPayAmt());
    	paramMap.put("ret", getRet());
    	return paramMap;
    }
    
    public String getSpCode() {
        return spCode;
    }
    
    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }
    
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getLoadAmt() {
		return loadAmt;
	}

	public void setLoadAmt(String loadAmt) {
		this.loadAmt = loadAmt;
	}

	public String getPayAmt() {
		return payAmt;
	}

	public void setPayAmt(String payAmt) {
		this.payAmt = payAmt;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

    @Override
	public String toString() {
		StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
		sb.append("").append(super.toString()).append("\n");
		sb.append("spCode=").append(spCode).append("\n");
		sb.append("cardNo=").append(cardNo).append("\n");
		sb.append("payWay=").append(payWay).append("\n");
		sb.append("loadAmt=").append(loadAmt).append("\n");
		sb.append("payAmt=").append(payAmt).append("\n");
		sb.append("ret=").append(ret).append("\n");
		sb.append("]");
		return sb.toString();
	}
}
