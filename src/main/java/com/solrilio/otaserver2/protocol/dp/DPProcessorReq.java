/*
 * Request message with command ID 5. It returns the secure element's responses to earlier APDUs as
 * a list, which stays null until it is set.
 */
package com.solrilio.otaserver2.protocol.dp;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

import java.util.List;

public class DPProcessorReq extends ProtocolHeader {

	//Constructor
	public DPProcessorReq() {
		super();
		super.commandID = 5;
		
		this.apduRspBeans = null;
	}

	//APDU responses from the SE
	private List<APDURespBean> apduRspBeans;

	//Getter and setter
	public List<APDURespBean> getApduRspBeans() {
		return apduRspBeans;
	}

	public void setApduRspBeans(List<APDURespBean> apduRspBeans) {
		this.apduRspBeans = apduRspBeans;
	}
}
