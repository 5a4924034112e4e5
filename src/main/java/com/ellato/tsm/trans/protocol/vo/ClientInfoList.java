/*
 * Wraps a list of ClientInfo entries so GetInformationACK can carry them as a single field.
 */
package com.ellato.tsm.trans.protocol.vo;

import java.util.List;

/**
 *	类概述:
 *	客户端信息列表
 */
public class ClientInfoList {
	private List<ClientInfo> clientList;

	public List<ClientInfo> getClientList() {
		return clientList;
	}

	public void setClientList(List<ClientInfo> clientList) {
		this.clientList = clientList;
	}
}
