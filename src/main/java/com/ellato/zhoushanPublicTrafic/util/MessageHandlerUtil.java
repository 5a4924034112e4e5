/*
 * Posts a message with a given what code, and optionally an obj payload, to an Android Handler;
 * obtainMessage takes a Message from the handler's pool instead of allocating a new one.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.os.Handler;
import android.os.Message;

public class MessageHandlerUtil {
	public static void sendMessageToHandler( Handler h , int type ){
		h.sendEmptyMessage( type );
	}

	public static void sendMessage( Handler h , int type ){
		Message msg = h.obtainMessage();
		msg.what = type;
		h.sendMessage( msg );
	}

	public static void sendMessage( Handler h , Object obj , int type ){
		Message msg = h.obtainMessage();
		msg.obj = obj;
		msg.what = type;
		h.sendMessage( msg );
	}
}
