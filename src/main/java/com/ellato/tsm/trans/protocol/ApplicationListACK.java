/*
 * Reply to an application list request: the session and status from BaseACK plus one AppInfoList
 * that wraps the apps.
 */
package com.ellato.tsm.trans.protocol;

import com.ellato.tsm.trans.protocol.vo.AppInfoList;

/**
 *	接口概述:
 *	应用列表信息应答
 */
public class ApplicationListACK extends BaseACK {

	private AppInfoList appInfoList;

	public AppInfoList getAppInfoList() {
		return appInfoList;
	}

	public void setAppInfoList(AppInfoList appInfoList) {
		this.appInfoList = appInfoList;
	}
}
