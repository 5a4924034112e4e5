/*
 * Wraps a list of AppInfo entries so the list can be carried as one field of ApplicationListACK.
 */
package com.ellato.tsm.trans.protocol.vo;

import java.util.List;

/**
 *	类概述:
 *	应用信息列表
 */
public class AppInfoList {
	private List<AppInfo> appList;

	public List<AppInfo> getAppList() {
		return appList;
	}

	public void setAppList(List<AppInfo> appList) {
		this.appList = appList;
	}
}
