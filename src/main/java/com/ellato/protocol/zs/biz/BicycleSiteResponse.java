/*
 * Response message for the city public bicycle site query. The constructor fixes its type code,
 * and a list of site entries is carried alongside the superclass fields. toString writes the
 * superclass text and then each entry.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.zs.biz.vo.BicycleSiteResp;

import java.util.List;
import java.util.Map;

/**
 * 城市公共自行车 站点信息查询
 */
public class BicycleSiteResponse extends ResponseMessage{

	/**
	 * May stay null; both overridden methods check for null before iterating over it.
	 */
	private List<BicycleSiteResp> list;
	
	public BicycleSiteResponse(){
		super(MessageTypeEnum.BicycleSiteResponse.getCode());
	}

	public List<BicycleSiteResp> getList() {
		return list;
	}

	public void setList(List<BicycleSiteResp> list) {
		this.list = list;
	}
	@Override
	public Map<String, String> builderSignParam(){
		Map<String, java.lang.String> paramMap = super.builderSignParam();
		// site entries add nothing to the signed parameters
		if(list != null){
			for(BicycleSiteResp bicycleSiteResp:list){
			}
		}
		return paramMap;
	}
	public String toString(){
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
        sb.append("").append(super.toString()).append("\n");
        if(list != null){
            // Entries are appended back to back with no separator, so each entry's own toString
            // decides the layout.
            for(BicycleSiteResp bicycleSiteResp:list){
            	sb.append(bicycleSiteResp.toString());
            }
        }
        sb.append("]");
        return sb.toString();	
	}
}
