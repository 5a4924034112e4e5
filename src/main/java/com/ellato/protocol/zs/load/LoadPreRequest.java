/*
 * Pre-processing request sent before a load. It carries the merchant code, the card number, and
 * the number and TAC of the card's last bad-debt record. builderSignParam appends these to the
 * parent's parameter map, and toString prints them.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 *圈存预处理请求
 *
 */
public class LoadPreRequest extends AbstractMessage {

	public LoadPreRequest() {
		super(MessageTypeEnum.LoadPreRequest.getCode());
	}

	/**
	 * Unlike LoadOtherRequest and LoadOtherResultRequest, it does not add the inherited sign to
	 * the map; only the four own fields are appended after the parent's entries.
	 */
	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();
		paramMap.put("spCode", this.getSpCode());
		paramMap.put("cardNo", this.getCardNo());
		paramMap.put("lastNo", this.getLastNo());
		paramMap.put("lastTac", this.getLastTac());
		return paramMap;
	}

	// 商户号
	private String spCode;

	// 客户卡号
	private String cardNo;

	// 最后一次坏账编号
	private String lastNo;

	// 最后一次坏账TAC
	private String lastTac;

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

	public String getLastNo() {
		return lastNo;
	}

	public void setLastNo(String lastNo) {
		this.lastNo = lastNo;
	}

	public String getLastTac() {
		return lastTac;
	}

	public void setLastTac(String lastTac) {
		this.lastTac = lastTac;
	}

	@Override
	public String toString() {
		// Fields print one per line after the parent's text; unset ones show as null.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()
				+ "[");
		sb.append("").append(super.toString()).append("\n");

		sb.append("spCode=").append(spCode).append("\n");
		sb.append("cardNo=").append(cardNo).append("\n");
		sb.append("lastNo=").append(lastNo).append("\n");
		sb.append("lastTac=").append(lastTac).append("\n");

		sb.append("]");
		return sb.toString();
	}
}
