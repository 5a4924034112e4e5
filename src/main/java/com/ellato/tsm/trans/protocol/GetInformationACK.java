/*
 * Reply to an information query holding an AppInfo, a ClientInfoList, or both, alongside BaseACK's
 * session and status. The two are independent fields, so nothing here stops both or neither being
 * set.
 */
package com.ellato.tsm.trans.protocol;

import com.ellato.tsm.trans.protocol.vo.AppInfo;
import com.ellato.tsm.trans.protocol.vo.ClientInfoList;

/**
 *	接口概述:
 *	获取卡内信息应答：应用详情或客户端列表
 */
public class GetInformationACK extends BaseACK {

	private AppInfo appInfo;
	private ClientInfoList clientInfoList;

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public ClientInfoList getClientInfoList() {
		return clientInfoList;
	}

	public void setClientInfoList(ClientInfoList clientInfoList) {
		this.clientInfoList = clientInfoList;
	}
}
