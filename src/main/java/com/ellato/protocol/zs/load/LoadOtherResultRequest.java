/*
 * Reports the outcome of a non-load-card load back to the server. It holds the transaction serial
 * number, interface flag, card number and TAC. builderSignParam adds these and the inherited sign
 * onto the parent's parameter map, and toString lists the same fields for logs.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 *非圈存卡圈存结果请求
 *
 */
public class LoadOtherResultRequest extends AbstractMessage {

	public LoadOtherResultRequest() {
		super(MessageTypeEnum.LoadOtherResultRequest.getCode());
	}

	/**
	 * Adds four own keys and sign to the map from super, so parent entries are kept unless a key
	 * name matches one of these.
	 */
	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();	

		paramMap.put("transSeq", this.getTransSeq());
		paramMap.put("interFlag", this.getInterFlag());
		paramMap.put("cardNo", this.getCardNo());
		paramMap.put("tac", this.getTac());
		paramMap.put("sign", this.getSign());
		return paramMap;
	}

	// 交易流水号
	private String transSeq;
	// 接口标识
	private String interFlag;
	// 客户卡号
	private String cardNo;

	// TAC值
	private String tac;

	public String getTransSeq() {
		return transSeq;
	}

	public void setTransSeq(String transSeq) {
		this.transSeq = transSeq;
	}

	public String getInterFlag() {
		return interFlag;
	}

	public void setInterFlag(String interFlag) {
		this.interFlag = interFlag;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getTac() {
		return tac;
	}

	public void setTac(String tac) {
		this.tac = tac;
	}

	@Override
	public String toString() {
		// Prints the class name, then the parent's text, then one line per field; the sign is not
		// printed here.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()
				+ "[");
		sb.append("").append(super.toString()).append("\n");

		sb.append("transSeq=").append(transSeq).append("\n");
		sb.append("interFlag=").append(interFlag).append("\n");
		sb.append("cardNo=").append(cardNo).append("\n");
		sb.append("tac=").append(tac).append("\n");
		sb.append("]");
		return sb.toString();
	}

}
