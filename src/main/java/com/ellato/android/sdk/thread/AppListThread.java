/*
 * Fetches the first page of the application list on a worker thread. It builds an
 * ApplicationListRequest from the shared Constants seid and sessionId, posts it as JSON through
 * BaseThread.accessServer, and parses the reply. It then hands the app list or an error to the
 * InfoListener. Callbacks run on this worker thread, not on the caller's thread.
 */
package com.ellato.android.sdk.thread;

import android.content.Context;

import com.ellato.android.sdk.Constants;
import com.ellato.android.sdk.TsmService;
import com.ellato.tsm.trans.protocol.ApplicationListACK;
import com.ellato.tsm.trans.protocol.ApplicationListRequest;
import com.ellato.tsm.trans.protocol.vo.AppInfoList;
import com.ellato.tsm.trans.protocol.vo.ExecStatus;
import com.google.gson.Gson;

/**
 * 下载应用列表处理线程
 */
public class AppListThread extends BaseThread {
	private static final String TAG=AppListThread.class.getSimpleName();
	
	private TsmService.InfoListener listener;
	
	public AppListThread(Context context,TsmService.InfoListener listener) {
		mContext = context;
		this.listener = listener;
	}
	
	/**
	 * Starts the thread. As with any Thread, a second call throws IllegalThreadStateException.
	 */
	public void execute(){
		super.start();
	}

	@Override
	public void run() {
		try {
			ApplicationListRequest request = new ApplicationListRequest();
			request.setCommandId(100005);
			request.setSeid(Constants.seid);
			request.setSessionId(Constants.sessionId);
			request.setUeprof("MO");
			request.setPageNumber("1");
			request.setPageSize("");
			request.setIsDownloaded("2");
			Gson gson = new Gson();
			String reqStr = gson.toJson(request);
			String respText = super.accessServer(Constants.urlAppList, reqStr);
			ApplicationListACK ack = gson.fromJson(respText,ApplicationListACK.class);
			System.out.println(ack);
			ExecStatus execStatus = ack.getExecStatus();
			// A status code of 0 means success. Any other code is reported with the server's
			// description.
			if(execStatus.getStatusCode() == 0){
				AppInfoList ap = ack.getAppInfoList();
				listener.onSuccess(ap.getAppList());
			}else{
				listener.onFailure(new Exception("服务器异常:" + execStatus.getStatusDesc()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure(e);
		}
	}

}
