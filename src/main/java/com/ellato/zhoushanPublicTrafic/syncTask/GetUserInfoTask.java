/*
 * Loads user information for an account in the background. params[1] is signed into a
 * ClientUserInfoRequest, posted, and the response is parsed into resp. A rejected response code
 * becomes an IOException, handled by the catches that set msg. Every failure returns 1 and success
 * returns 0. onPostExecute sends resp on success, and msg otherwise, to the Handler from
 * params[0].
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.ClientUserInfoRequest;
import com.ellato.protocol.zs.biz.ClientUserInfoResponse;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Class: GetUserInfoTask 获取用户信息的异步线程
 */
public class GetUserInfoTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = GetUserInfoTask.class.getSimpleName();

	private Handler mHandler;
	/**
	 * Read by onPostExecute only when doInBackground returned 0.
	 */
	private ClientUserInfoResponse resp;

	public GetUserInfoTask(Context context) {
		mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		mHandler = (Handler) params[0];
		String at = (String) params[1];

		try {
			msg = "开始登录";

			ClientUserInfoRequest req = new ClientUserInfoRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setAct(at);

			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);

			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/user/info.htm",
					gson.toJson(req).getBytes());
			String respText = new String(respBytes);

			resp = gson.fromJson(respText, ClientUserInfoResponse.class);

			if (!"00".equals(resp.getRespCode())) {
				// The server's message is prefixed with a login-failure text. The IOException
				// thrown next keeps this msg, because its catch branch does not overwrite it.
				msg = "登录失败," + resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}

			LogHelper.d(TAG, resp);

			// 验证签名
			boolean isSignOk = super.verifySignature(respText);
			if (!isSignOk) {
				msg = "签名数据错误！";
				return 1;
			}

			return 0;
		} catch (ConnectTimeoutException cte) {
			// TODO 连接超时
			msg = "连接超时！";
			cte.printStackTrace();
		} catch (SocketTimeoutException ste) {
			// TODO 读取超时
			ste.printStackTrace();
			msg = "连接超时！";
		} catch (IOException ioe) {
			// TODO 网络异常
			ioe.printStackTrace();
		} catch (Exception e) {
			// Any other exception, for example a response that gson cannot parse, replaces msg
			// with a generic error text.
			e.printStackTrace();
			msg = "发生异常！";
		}
		// Reached after any catch, so timeouts, rejections and parse errors all return 1 and
		// differ only in msg.
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result == 0) {
			MessageHandlerUtil.sendMessage(mHandler, resp,result);
		} else {
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
	}
}
