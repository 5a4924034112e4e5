/*
 * Response to a non-load-card load result; it only sets its message type code.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

/**
 *非圈存卡圈存结果返回
 *
 */
public class LoadOtherResultResponse extends ResponseMessage {
	
	public LoadOtherResultResponse() {
		super(MessageTypeEnum.LoadOtherResultResponse.getCode());
	}

}
