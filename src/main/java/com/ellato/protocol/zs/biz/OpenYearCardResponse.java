/*
 * Returns an apdu string and a serial number for the OpenYearCardResponse type; both are added to
 * the parent's signing map and printed by toString after the parent's text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

public class OpenYearCardResponse extends ResponseMessage {
	private String apdu;
	private String serialNo;
	public OpenYearCardResponse(){
		super(MessageTypeEnum.OpenYearCardResponse.getCode());
	}
	public String getApdu() {
		return apdu;
	}
	public void setApdu(String apdu) {
		this.apdu = apdu;
	}
	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();
		// apdu is read straight from the field and serialNo through its getter; both give the
		// stored value, so either may be null.
		paramMap.put("apdu",this.apdu);
		paramMap.put("serialNo",this.getSerialNo());
		return paramMap;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
		sb.append("" + super.toString()).append("\n");
		sb.append("apdu=").append(apdu).append("\n");
		sb.append("serialNo=").append(serialNo).append("\n");
		sb.append("]");
		
		return sb.toString();
	}

}
