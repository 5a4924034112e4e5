/*
 * Test worker that selects the AID in Constants.ISDAID on the given SEConnection, sends one fixed
 * hex command, and closes the connection. Neither the response nor any error is reported to a
 * caller.
 */
package com.ellato.android.sdk.thread;

import android.content.Context;

import com.ellato.android.card.SEConnection;
import com.ellato.android.sdk.Constants;
import com.ellato.commons.util.ByteUtil;

/**
 * 测试用线程
 */
public class TestThread extends BaseThread {
	private static final String TAG=TestThread.class.getSimpleName();
	
	private SEConnection seConnection;

	private String appAid;
	
	public TestThread(Context context) {
		mContext = context;
	}
	
	/**
	 * args[0] must be an SEConnection and args[1] a String, or the casts throw before the thread
	 * starts. appAid is stored, but run does not read it.
	 */
	public void execute(Object... args){
		seConnection = (SEConnection)args[0];
		appAid = (String)args[1];
		super.start();
	}

	@Override
	public void run() {
		try {
			seConnection.selectByAid(Constants.ISDAID);
			String cmd = "80F240020E4F06112233445566"
					       +"5C048F909192";
			// The response is discarded.
			seConnection.execute(ByteUtil.hexToBytes(cmd));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally{
			// Runs after the return in the catch as well, so the connection is closed on every
			// path.
			seConnection.close();
		}
	}


}
