/*
 * Describes a client by name, version and download URL, all kept as strings.
 */
package com.ellato.tsm.trans.protocol.vo;

/**
 *	类概述:
 *	客户端信息（新版本下载地址）
 */
public class ClientInfo {
	private String clientName;
	private String clientVersion;
	private String clientLoadURL;

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getClientLoadURL() {
		return clientLoadURL;
	}

	public void setClientLoadURL(String clientLoadURL) {
		this.clientLoadURL = clientLoadURL;
	}

	@Override
	public String toString() {
		// Values are joined by single spaces with no field names; for example, ClientInfo[app 1.2
		// null] when the URL is unset.
		return "ClientInfo[" + clientName + " " + clientVersion + " " + clientLoadURL + "]";
	}
}
