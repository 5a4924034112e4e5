/*
 * Fetches application or client information from the server on a worker thread. execute stores the
 * AID and command type and starts the thread. run builds a GetInformationRequest with the shared
 * seid and sessionId and a device profile from getUeprof, posts it through accessServer, and
 * decodes the reply. The command type decides which part of the reply reaches the listener, and
 * callbacks run on the worker thread.
 */
package com.ellato.android.sdk.thread;

import android.content.Context;

import com.ellato.android.sdk.Constants;
import com.ellato.android.sdk.TsmService;
import com.ellato.tsm.trans.protocol.GetInformationACK;
import com.ellato.tsm.trans.protocol.GetInformationRequest;
import com.ellato.tsm.trans.protocol.vo.AppInfo;
import com.ellato.tsm.trans.protocol.vo.ClientInfoList;
import com.ellato.tsm.trans.protocol.vo.ExecStatus;
import com.google.gson.Gson;

/**
 * 下载应用信息处理线程
 */
public class GetInfoThread extends  BaseThread {
	private static final String TAG=GetInfoThread.class.getSimpleName();
	
	private TsmService.InfoListener listener;
	private String appAid;
	private int commandType;
	
	public GetInfoThread(Context context,TsmService.InfoListener listener) {
		mContext = context;
		this.listener = listener;
	}
	
	public void execute(String appAid, int commandType){
		this.appAid = appAid;
		this.commandType = commandType;
		super.start();
	}

	@Override
	public void run() {
		try {
			GetInformationRequest request = new GetInformationRequest();
			request.setCommandId(commandType);
			request.setSeid(Constants.seid);
			request.setSessionId(Constants.sessionId);
			request.setAppAid(appAid);
			// Unlike AppListThread, this needs a valid mContext, because getUeprof reads package
			// information from it.
			request.setUeprof(super.getUeprof());
			request.setPageNumber("1");
			request.setPageSize("");
			Gson gson = new Gson();
			String reqStr = gson.toJson(request);
			String respText = super.accessServer(Constants.urlGetInfo, reqStr);
			GetInformationACK ack = gson.fromJson(respText,GetInformationACK.class);
			System.out.println(ack);
			ExecStatus execStatus = ack.getExecStatus();
			if(execStatus.getStatusCode() == 0){
				// On success, 100007 delivers the AppInfo and 100203 the ClientInfoList. Only
				// these two command types produce a callback.
				if(commandType == 100007){
					AppInfo ap = ack.getAppInfo();
					listener.onSuccess(ap);
				}else if(commandType == 100203){
					ClientInfoList ap = ack.getClientInfoList();
					listener.onSuccess(ap);
				}
			}else{
				// The failure message is the server's status description alone, without the code.
				listener.onFailure(new Exception(""+execStatus.getStatusDesc()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onFailure(e);
		}
	}

}
