/*
 * Request message with command ID 4. Its only payload is an instance AID, which stays null until
 * it is set.
 */
package com.solrilio.otaserver2.protocol.dp;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class DPInitReq extends ProtocolHeader {

	public DPInitReq() {
		super();
		super.commandID = 4;
	}
	
	private String instanceAID;
	
	//Basic getter & setter
	public String getInstanceAID() {
		return instanceAID;
	}
		
	public void setInstanceAID(String instanceAID) {
		this.instanceAID = instanceAID;
	}	
}
