/*
 * Carries the reply to a card load: transaction sequence, date, time and mac2 over the response
 * base. The constructor tags it with the LoadOther response code. builderSignParam adds the four
 * fields to the base map, and toString prints them after the base text.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

/**
 * 杭州卡圈存应答.
 */
public class LoadHangzhouResponse extends ResponseMessage {
	
	/**
	 * All four fields are strings taken as set; mac2 is kept and signed but not checked by this
	 * class.
	 */
	private String transSeq;
    
	private String transDate;

	private String transTime;
	
	private String mac2;

	public LoadHangzhouResponse() {
		// The type code comes from LoadOtherResponse, not from a Hangzhou-named constant, so it
		// matches whatever that code is shared with.
		super(MessageTypeEnum.LoadOtherResponse.getCode());
	}

	@Override
	public Map<String, String> builderSignParam() {
		Map<String,String> paramMap = super.builderSignParam();
		paramMap.put("transSeq", getTransSeq());
		paramMap.put("transDate", getTransDate());
		paramMap.put("transTime", getTransTime());
		paramMap.put("mac2", getMac2());
		return paramMap;
	}

	public String getTransSeq() {
		return transSeq;
	}

	public void setTransSeq(String transSeq) {
		this.transSeq = transSeq;
	}

	public String getTransDate() {
		return transDate;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public String getTransTime() {
		return transTime;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public String getMac2() {
		return mac2;
	}

	public void setMac2(String mac2) {
		this.mac2 = mac2;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
		sb.append("").append(super.toString()).append("\n");
		sb.append("transSeq=").append(transSeq).append("\n");
		sb.append("transDate=").append(transDate).append("\n");
		sb.append("transTime=").append(transTime).append("\n");
		sb.append("mac2=").append(mac2).append("\n");
		sb.append("]");
		return sb.toString();
	}
}
