/*
 * Holds a list of RechargeSiteResp entries, tagged with the RechargeSiteReponse type code; it
 * keeps the parent's builderSignParam unchanged.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.zs.biz.vo.RechargeSiteResp;

import java.util.List;

public class RechargeSiteResponse extends ResponseMessage {
	

	private List<RechargeSiteResp> list;

	public RechargeSiteResponse(){
		super(MessageTypeEnum.RechargeSiteReponse.getCode());
	}
	public List<RechargeSiteResp> getList() {
		return list;
	}

	public void setList(List<RechargeSiteResp> list) {
		this.list = list;
	}

	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
		sb.append("" + super.toString()).append("\n");
		// A null list prints nothing between the parent's text and the bracket; entries are joined
		// with no separator.
		if(list!=null){
			for (RechargeSiteResp rp : list) {
				sb.append(rp.toString());
			}
		}
		sb.append("]");
		return sb.toString();
	}

}
