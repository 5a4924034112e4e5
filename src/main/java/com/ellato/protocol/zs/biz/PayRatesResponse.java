/*
 * Holds a list of PayRatesDetail entries under the PayRatesResponse type code; the setter stores
 * the given list itself and the getter returns that same list.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.zs.biz.vo.PayRatesDetail;

import java.util.List;
import java.util.Map;

public class PayRatesResponse extends ResponseMessage {
	
	private List<PayRatesDetail> payRatesList;	
	
	public List<PayRatesDetail> getPayRatesList() {
		return payRatesList;
	}

	public void setPayRatesList(List<PayRatesDetail> payRatesList) {
		this.payRatesList = payRatesList;
	}



	public PayRatesResponse() {
		super(MessageTypeEnum.PayRatesResponse.getCode());
	}

	@Override
	public Map<String, String> builderSignParam() {
		// The rates list is not put into the signing map, so the map holds only the parent's
		// entries.
		Map<String, String> paramMap = super.builderSignParam();		
		return paramMap;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
		// Prints the parent's text only; the list entries are not shown.
		sb.append("" + super.toString()).append("\n");
		sb.append("]");
		return sb.toString();
	}
}
