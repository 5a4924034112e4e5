/*
 * Abstract Thread base for the SDK's worker threads. It holds the Context that each subclass sets
 * in its constructor. It supplies helpers for a device-profile string, a timestamp, and a JSON
 * POST whose failures are rethrown as TsmServiceException.
 */
package com.ellato.android.sdk.thread;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ellato.android.sdk.exception.TsmServiceException;
import com.ellato.commons.util.HttpClientUtil;

import java.text.SimpleDateFormat;

/**
 * 基线程类，用一些公用方法
 * BaseThread
 */
public abstract class BaseThread extends Thread {
	private static final String TAG=BaseThread.class.getSimpleName();
	
	protected Context mContext;
	
	/**
	 * SimpleDateFormat is not thread-safe, so each thread instance keeps its own copy. The pattern
	 * gives a 14-digit local-time string.
	 */
	protected SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * Builds a profile such as "ME-Android30-12" for API level 30 and app versionCode 12. mContext
	 * must be set before the call.
	 */
	protected String getUeprof(){
		PackageManager manager = mContext.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(mContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int currentapiVersion = Build.VERSION.SDK_INT;
		String ueprof = "ME-Android" + currentapiVersion + "-" + info.versionCode;
		return ueprof;
	}
	
	protected String genTimeStamp(){
		return timeStampFormat.format(System.currentTimeMillis());
	}
	
	/**
	 * Every exception from the post, checked or unchecked, is wrapped, so callers need to catch
	 * only TsmServiceException.
	 */
	protected String accessServer(String uri, String data) throws TsmServiceException {
		try {
			return HttpClientUtil.postRequest(uri, data);
		} catch (Exception e) {
			e.printStackTrace();
			throw new TsmServiceException(e);
		}
	}

}
