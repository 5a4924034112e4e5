/*
 * Returns two lists, of SpecialMarkVo and SpecialMerchantVo entries, for the SpecialPreResponse
 * type code. Neither list goes into the signing map. toString prints the parent's text, then each
 * mark entry, then each merchant entry, one per line.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.zs.biz.vo.SpecialMarkVo;
import com.ellato.protocol.zs.biz.vo.SpecialMerchantVo;

import java.util.List;
import java.util.Map;

public class SpecialPreResponse extends ResponseMessage {
	private List<SpecialMarkVo> markList;
	private List<SpecialMerchantVo> merchantList;
	public SpecialPreResponse() {
		super(MessageTypeEnum.SpecialPreResponse.getCode());
	}
	public List<SpecialMarkVo> getMarkList() {
		return markList;
	}
	public void setMarkList(List<SpecialMarkVo> markList) {
		this.markList = markList;
	}
	
	public List<SpecialMerchantVo> getMerchantList() {
		return merchantList;
	}
	public void setMerchantList(List<SpecialMerchantVo> merchantList) {
		this.merchantList = merchantList;
	}
	@Override
	public Map<String, String> builderSignParam() {
		// Returns the parent's map unchanged; neither list is added.
		Map<String, String> paramMap = super.builderSignParam();
		return paramMap;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[\n");
		sb.append("" + super.toString()).append("\n");
		// Each list is checked for null on its own, so one may be set without the other; an empty
		// list adds no lines.
		if(markList!=null){
			for (SpecialMarkVo vo : markList) {
				sb.append("").append(vo.toString()).append("\n");	
			}
		}
		if(merchantList!=null){
			for (SpecialMerchantVo vo : merchantList) {
				sb.append("").append(vo.toString()).append("\n");
			}
		}
		sb.append("]");
		return sb.toString();
	}
}
