/*
 * Logs a user in on a background thread by posting a signed account and password request, then
 * checking the reply's code and signature. The parsed response is kept in a field so that
 * onPostExecute can hand the whole ClientLoginResponse to the caller's Handler on success (result
 * 0). On failure (result 1) it sends the text left in msg instead.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.ClientLoginRequest;
import com.ellato.protocol.zs.biz.ClientLoginResponse;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class UserLoginTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = UserLoginTask.class.getSimpleName();
	/**
	 * Set in doInBackground and read in onPostExecute only when the result is 0, which happens
	 * only after the code was "00" and the signature verified.
	 */
	private ClientLoginResponse resp;
	private Handler mHandler;

	public UserLoginTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		mHandler = (Handler) params[0];
		String account = (String) params[1];
		String password = (String) params[2];
		try {
			msg = "开始登录";
			ClientLoginRequest req = new ClientLoginRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setAccount(account);
			req.setPassword(password);
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/user/login.htm",
					gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			resp = gson.fromJson(respText, ClientLoginResponse.class);
			if (!"00".equals(resp.getRespCode())) {
				msg = "登录失败," + resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}
			LogHelper.d(TAG, resp);
			// The signature check runs on the raw response text after the response-code check, so
			// a failed code never reaches it.
			boolean b = super.verifySignature(respText);
			if (!b) {
				msg = "签名数据错误！";
				return 1;
			}
			return 0;
		} catch (ConnectTimeoutException e) {
			msg = "连接超时！";
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			msg = "连接超时！";
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			msg = "发生异常！";
		}
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result == 0) {
			MessageHandlerUtil.sendMessage(mHandler, resp, result);
		} else {
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Forwards msg with the first progress value as the message code; values must hold at
		// least one element.
		MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
	}
}
