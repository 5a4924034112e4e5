/*
 * Reply to a load request, carrying the transaction sequence, date, time, MAC2 and a
 * load-information string. builderSignParam adds all five onto the parent's parameter map, while
 * toString prints the first four.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

/**
 *圈存返回
 *
 */
public class LoadResponse extends ResponseMessage {

	public LoadResponse() {
		super(MessageTypeEnum.LoadRequest.getCode());
	}

	/**
	 * Keys are added after the parent's entries, so a same-named parent key would be replaced by
	 * these values.
	 */
	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();
		paramMap.put("transSeq", this.getTransSeq());
		paramMap.put("transDate", this.getTransDate());
		paramMap.put("transTime", this.getTransTime());
		// mac2 goes into the map as a plain string alongside the other values; this class does not
		// verify it.
		paramMap.put("mac2", this.getMac2());
		paramMap.put("loadInfo", this.getLoadInfo());
		return paramMap;
	}

	// 交易序号
	private String transSeq;
	// 交易日期
	private String transDate;
	// 交易时间
	private String transTime;
	// MAC2
	private String mac2;
	// 充值信息
	private String loadInfo;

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

	public String getLoadInfo() {
		return loadInfo;
	}

	public void setLoadInfo(String loadInfo) {
		this.loadInfo = loadInfo;
	}

	@Override
	public String toString() {
		// The header ends with a newline, so the parent's text begins on its own line.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()
				+ "[\n");
		sb.append("").append(super.toString()).append("\n");

		sb.append("transSeq=").append(transSeq).append("\n");
		sb.append("transDate=").append(transDate).append("\n");
		sb.append("transTime=").append(transTime).append("\n");
		sb.append("mac2=").append(mac2).append("\n");

		sb.append("]");
		return sb.toString();
	}

}
