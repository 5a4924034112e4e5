/*
 * Authentication reply combining client update info with a list of ApduIndex commands, plus
 * BaseACK's session and status. The two fields are set separately, so either stays null until it
 * is set.
 */
package com.ellato.tsm.trans.protocol;

import com.ellato.tsm.trans.protocol.vo.ApduIndex;
import com.ellato.tsm.trans.protocol.vo.ClientInfo;

import java.util.List;

/**
 *	接口概述:
 *	用户认证应答：客户端信息（有新版本时）和待执行的指令
 */
public class LoginOrRegisterACK extends BaseACK {

	private ClientInfo clientInfo;
	private List<ApduIndex> apduList;

	public ClientInfo getClientInfo() {
		return clientInfo;
	}

	public void setClientInfo(ClientInfo clientInfo) {
		this.clientInfo = clientInfo;
	}

	public List<ApduIndex> getApduList() {
		return apduList;
	}

	public void setApduList(List<ApduIndex> apduList) {
		this.apduList = apduList;
	}
}
