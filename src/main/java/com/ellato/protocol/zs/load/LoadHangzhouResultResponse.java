/*
 * Hangzhou bus-card load result response; it only sets its message type code and adds no fields.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

/**
 *杭州公交圈存结果返回
 *
 */
public class LoadHangzhouResultResponse extends ResponseMessage {
	
	public LoadHangzhouResultResponse() {
		super(MessageTypeEnum.LoadHangzhouResultResponse.getCode());
	}
}
