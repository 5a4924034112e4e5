/*
 * Holds one business instruction: the target application's AID and version, plus the numeric
 * command to carry out on that application. Each field has a plain getter and setter.
 */
package com.ellato.tsm.trans.protocol.vo;

/**
 *	类概述:
 *	业务指令：对哪个应用（AID、版本）做哪种操作（命令号）
 */
public class CommandList {
	private String appAID;
	private String appVersion;
	private int commandID;

	public String getAppAID() {
		return appAID;
	}

	public void setAppAID(String appAID) {
		this.appAID = appAID;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public int getCommandID() {
		return commandID;
	}

	public void setCommandID(int commandID) {
		this.commandID = commandID;
	}

	@Override
	public String toString() {
		// Fields are separated by spaces inside the brackets, and a string that was never set
		// prints as null.
		return "CommandList[" + appAID + " " + appVersion + " " + commandID + "]";
	}
}
