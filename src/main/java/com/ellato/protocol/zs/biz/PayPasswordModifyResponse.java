/*
 * Result of a pay password change with no fields of its own, tagged with the
 * PasswordModifyResponse type code.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

public class PayPasswordModifyResponse extends ResponseMessage {

	public PayPasswordModifyResponse() {
		super(MessageTypeEnum.PasswordModifyResponse.getCode());
	}
	@Override
	public Map<String, String> builderSignParam() {
		// Adds nothing, so the map holds exactly the parent's entries.
		Map<String, String> paramMap = super.builderSignParam();
		return paramMap;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
		sb.append("" + super.toString()).append("\n");
		sb.append("]");
		
		return sb.toString();
	}
	
}
