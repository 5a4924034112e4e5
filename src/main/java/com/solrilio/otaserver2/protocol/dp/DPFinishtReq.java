/*
 * Request message with command ID 6. It carries the CPLC and APK token bytes together with one
 * APDU response for the server side.
 */
package com.solrilio.otaserver2.protocol.dp;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class DPFinishtReq extends ProtocolHeader {

	//constructor
	public DPFinishtReq() {
		super();
		super.commandID = 6;
	}

	/**
	 * Both constructors set command ID 6 after super(). This one also stores the CPLC and token
	 * arrays by reference and leaves respBean null until setRespBean is called.
	 */
	public DPFinishtReq(byte[] cplc, byte[] apkToken) {
		super();
		
		super.commandID = 6;
		
		this.cplc = cplc;
		this.apkToken = apkToken;
	}
	
	private byte[] apkToken;
	private byte[] cplc;
	private APDURespBean respBean; //used to carry the APDU response to server side.
	
	//Basic getter & setter
	public byte[] getApkToken() {
		return apkToken;
	}

	public byte[] getCplc() {
		return cplc;
	}
	
	public APDURespBean getRespBean() {
		return respBean;
	}
	
	public void setApkToken(byte[] apkToken) {
		this.apkToken = apkToken;
	}

	public void setCplc(byte[] cplc) {
		this.cplc = cplc;
	}

	public void setRespBean(APDURespBean respBean) {
		this.respBean = respBean;
	}
}
