/*
 * Reply to a load-record query, holding a list of LoadRecord entries. builderSignParam and
 * toString both walk that list, and a null list leaves only the parent's fields.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.List;
import java.util.Map;

/**
 *圈存记录返回
 *
 */
public class LoadRecordQueryResponse extends ResponseMessage {

	public LoadRecordQueryResponse() {
		super(MessageTypeEnum.LoadRecordResponse.getCode());
	}

	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();
		// A map holds one value per key, so with several records each pass overwrites transDate,
		// orderNo, credit and result. For example, with two records the map ends with the second
		// record's four values. An empty or null list adds none of these keys.
		if(loadRecordMessageList != null){
			for (LoadRecord lrm : loadRecordMessageList) {
				paramMap.put("transDate", lrm.getTransDate());
				paramMap.put("orderNo", lrm.getOrderNo());
				paramMap.put("credit", lrm.getCredit());
				paramMap.put("result", lrm.getResult());
			}
		}else {
			return paramMap;
		}

		return paramMap;
	}


	// 圈存记录列表
	List<LoadRecord> loadRecordMessageList;

	public List<LoadRecord> getLoadRecordMessageList() {
		return loadRecordMessageList;
	}

	public void setLoadRecordMessageList(
			List<LoadRecord> loadRecordMessageList) {
		this.loadRecordMessageList = loadRecordMessageList;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()
				+ "[");
		sb.append("").append(super.toString()).append("\n");

		// Unlike the map, toString prints every record in list order, four lines each.
		if(loadRecordMessageList != null){
			for (LoadRecord lrm : loadRecordMessageList) {			
				sb.append("transDate=").append(lrm.getTransDate()).append("\n");
				sb.append("orderNo=").append(lrm.getOrderNo()).append("\n");
				sb.append("credit=").append(lrm.getCredit()).append("\n");
				sb.append("result=").append(lrm.getResult()).append("\n");
			}	
		}

		sb.append("]");
		return sb.toString();
	}
}
