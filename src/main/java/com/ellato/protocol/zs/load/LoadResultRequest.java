/*
 * Load result request reporting the result of a load. It holds the login account, transaction
 * sequence, city code, card number and TAC. builderSignParam appends these to the parent's
 * parameter map, and toString prints them.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 *圈存结果请求
 *
 */
public class LoadResultRequest extends AbstractMessage {

	public LoadResultRequest() {
		super(MessageTypeEnum.LoadResult.getCode());
	}

	/**
	 * The map keeps one entry per key, so it ends with five own keys beyond the parent's:
	 * loginAct, transSeq, cityCode, cardNo and tac. The inherited sign is not added.
	 */
	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();
		paramMap.put("loginAct", this.getLoginAct());
		paramMap.put("transSeq", this.getTransSeq());
		paramMap.put("transSeq", this.getTransSeq());
		paramMap.put("cityCode", this.getCityCode());
		paramMap.put("cardNo", this.getCardNo());
		// tac is copied as set; nothing here checks its format.
		paramMap.put("tac", this.getTac());
		return paramMap;
	}

	// 登录账号
	private String loginAct;
	// 交易序号
	private String transSeq;

	// 城市代码
	private String cityCode;
	// 客户卡号
	private String cardNo;

	// TAC值
	private String tac;

	@Override
	public String toString() {
		// Fields print one per line after the parent's text, in the same order they enter the map.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()
				+ "[\n");
		sb.append("").append(super.toString()).append("\n");

		sb.append("loginAct=").append(loginAct).append("\n");
		sb.append("transSeq=").append(transSeq).append("\n");
		sb.append("cityCode=").append(cityCode).append("\n");
		sb.append("cardNo=").append(cardNo).append("\n");
		sb.append("tac=").append(tac).append("\n");
		sb.append("]");
		return sb.toString();
	}

	public String getLoginAct() {
		return loginAct;
	}

	public void setLoginAct(String loginAct) {
		this.loginAct = loginAct;
	}

	public String getTransSeq() {
		return transSeq;
	}

	public void setTransSeq(String transSeq) {
		this.transSeq = transSeq;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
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

}
