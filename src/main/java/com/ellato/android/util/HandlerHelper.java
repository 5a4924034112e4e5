/*
 * Static helpers that post a message with a what code, plus an optional object payload, to the
 * given Android Handler's queue.
 */
package com.ellato.android.util;

import android.os.Handler;
import android.os.Message;

/**
 * 提示消息工具类<br>
 * 用于对数据类型处理
 * <ul>
 * <li>封装Message
 * </ul>
 *
 */
public class HandlerHelper {
	
	/**
	 * Throwing here stops even reflective construction from creating an instance.
	 */
	private HandlerHelper() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	
	public static void sendMessage(Handler handler,int what){
		handler.sendEmptyMessage(what);
	}
	
	public static void sendMessage(Handler handler,Object obj,int what){
		// obtainMessage takes a pooled Message already targeted at this handler.
		Message msg = handler.obtainMessage();
		msg.obj = obj;
		msg.what = what;
		handler.sendMessage(msg);
	}
}
