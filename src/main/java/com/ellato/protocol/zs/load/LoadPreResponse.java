/*
 * Server reply to load pre-processing, giving the merchant order number, terminal number and
 * recharged amount. builderSignParam adds these three to the parent's parameter map, so they join
 * the values used for signing, and toString prints them.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

/**
 *圈存预处理返回
 *
 */
public class LoadPreResponse extends ResponseMessage {

	public LoadPreResponse() {
		super(MessageTypeEnum.LoadPreResponse.getCode());
	}

	/**
	 * Starts from the parent's map, so the parent's keys are kept and these three are either added
	 * or overwrite same-named entries.
	 */
	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();
		paramMap.put("orderNo", this.getOrderNo());
		paramMap.put("termiNo", this.getTermiNo());
		paramMap.put("amt", this.getAmt());
		return paramMap;
	}

	// 商户订单编号
	private String orderNo;
	// 终端机编号
	private String termiNo;
	// 成功充值的金额
	private String amt;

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

	@Override
	public String toString() {
		// The header ends with a newline here, so the parent's text starts on its own line.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()
				+ "[\n");
		sb.append("").append(super.toString()).append("\n");
		sb.append("orderNo=").append(orderNo).append("\n");
		sb.append("termiNo=").append(termiNo).append("\n");
		sb.append("amt=").append(amt).append("\n");

		sb.append("]");
		return sb.toString();
	}

}
