/*
 * Hands each query to a new AppListThread or GetInfoThread built from the stored context and the
 * caller's InfoListener and executes it; the methods return nothing themselves.
 */
package com.ellato.android.sdk;

import android.content.Context;

import com.ellato.android.sdk.thread.AppListThread;
import com.ellato.android.sdk.thread.GetInfoThread;

/**
 * TSM平台信息查询服务，只访问后台，不需要连接安全元件
 */
public class InfoService {

	private final Context mContext;

	public InfoService(Context context) {
		mContext = context;
	}

	/**
	 * 查询后台可下载的应用列表
	 */
	public void applicationList(TsmService.InfoListener listener) {
		new AppListThread(mContext, listener).execute();
	}

	/**
	 * 查询某个SD或APP详细信息
	 */
	public void getInfo(String aid, TsmService.InfoListener listener) {
		// The aid and the constant 100007 are passed to the thread unchanged.
		new GetInfoThread(mContext, listener).execute(aid, 100007);
	}
}
