/*
 * Common header for requests: each subclass passes its command id from CommandType to the
 * constructor, and seid, sessionId and ueprof are set afterwards.
 */
package com.ellato.tsm.trans.protocol;

/**
 *	接口概述:
 *	所有请求的公共头：命令号、SEID、会话号、终端描述
 */
public class BaseRequest {

	//[0.1]命令号，见CommandType
	private int commandId;
	//[0.2]安全元件标识
	private String seid;
	//[0.3]会话号
	private String sessionId;
	//[0.4]终端描述
	private String ueprof;

	/**
	 * Declaring this constructor leaves no no-argument constructor, so every subclass must supply
	 * a command id.
	 */
	public BaseRequest(int commandId) {
		this.commandId = commandId;
	}

	public int getCommandId() {
		return commandId;
	}

	public void setCommandId(int commandId) {
		this.commandId = commandId;
	}

	public String getSeid() {
		return seid;
	}

	public void setSeid(String seid) {
		this.seid = seid;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUeprof() {
		return ueprof;
	}

	public void setUeprof(String ueprof) {
		this.ueprof = ueprof;
	}

	@Override
	public String toString() {
		// The fields are separated by newlines, and the class name is not included.
		return "commandId=" + commandId + "\nseid=" + seid + "\nsessionId=" + sessionId + "\nueprof=" + ueprof;
	}
}
