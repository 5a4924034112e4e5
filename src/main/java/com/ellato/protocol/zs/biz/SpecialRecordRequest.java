/*
 * Holds the loginAct, markId, merId and cardNo values of a special-record request as a message
 * tagged with the SpecialRecordRequest type code. builderSignParam adds these four fields to
 * whatever signing map the parent builds, and toString prints them after the parent's own text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

public class SpecialRecordRequest extends AbstractMessage {
	private String loginAct;
	private Long markId;
	private Long merId;
	private String cardNo;
	public SpecialRecordRequest() {
		// The type code is fixed at construction, so each instance carries the
		// SpecialRecordRequest type.
		super(MessageTypeEnum.SpecialRecordRequest.getCode());
    }
	public String getLoginAct() {
		return loginAct;
	}
	public void setLoginAct(String loginAct) {
		this.loginAct = loginAct;
	}
	public Long getMarkId() {
		return markId;
	}
	public void setMarkId(Long markId) {
		this.markId = markId;
	}
	public Long getMerId() {
		return merId;
	}
	public void setMerId(Long merId) {
		this.merId = merId;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();
		paramMap.put("loginAct", this.getLoginAct());
		// Concatenating with an empty string turns a null markId or merId into the text "null",
		// while a null loginAct or cardNo is put as a null value.
		paramMap.put("markId", ""+this.getMarkId());
		paramMap.put("merId",""+ this.getMerId());
		paramMap.put("cardNo", this.getCardNo());
		return paramMap;
	}


	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[\n");
		sb.append("" + super.toString()).append("\n");
		sb.append("loginAct=").append(loginAct).append("\n");
		sb.append("markId=").append(markId).append("\n");
		sb.append("merId=").append(merId).append("\n");
		sb.append("cardNo=").append(cardNo).append("\n");
		sb.append("]");
		return sb.toString();
	}
}
