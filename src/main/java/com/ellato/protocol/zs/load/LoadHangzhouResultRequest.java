/*
 * Submits the result of a successful load: transaction sequence, interFlag, card number and tac.
 * builderSignParam adds these four and then the current sign value under the key sign. toString
 * prints the four fields after the base text.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 充值成功结果提交.
 */
public class LoadHangzhouResultRequest extends AbstractMessage {
    
	private String transSeq;
	
	private String interFlag;
    
	private String cardNo;

	/**
	 * Stored and signed as given; this class does not check it.
	 */
	private String tac;
	
	public LoadHangzhouResultRequest() {
		super(MessageTypeEnum.LoadHangzhouResultRequest.getCode());
	}

	@Override
	public Map<String, String> builderSignParam() {
		Map<String,String> paramMap = super.builderSignParam();
		paramMap.put("transSeq", getTransSeq());
		paramMap.put("interFlag", getInterFlag());
		paramMap.put("cardNo", getCardNo());
		paramMap.put("tac", getTac());
		// Reads sign at call time, so a sign set after this call is not in the returned map.
		paramMap.put("sign", getSign());
		return paramMap;
	}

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
		StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
		sb.append("").append(super.toString()).append("\n");
		sb.append("transSeq=").append(transSeq).append("\n");
		sb.append("interFlag=").append(interFlag).append("\n");
		sb.append("cardNo=").append(cardNo).append("\n");
		sb.append("tac=").append(tac).append("\n");
		sb.append("]");
		return sb.toString();
	}
}
