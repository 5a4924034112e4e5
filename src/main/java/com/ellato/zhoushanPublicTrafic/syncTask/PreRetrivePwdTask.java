/*
 * Runs the first step of password recovery, checking an account's phone number and SMS code with
 * the server. execute expects, in order, the Handler, the account, the phone number and the SMS
 * code, with the last three as strings. Once the task ends, the Handler receives msg with 0 for
 * success or 1 for failure.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.ClientUserFindPwdPreRequest;
import com.ellato.protocol.zs.biz.ClientUserFindPwdPreResponse;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class PreRetrivePwdTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = PreRetrivePwdTask.class.getSimpleName();
	private Handler mHandler;

	public PreRetrivePwdTask(Context context) {
		mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... arg0) {
		mHandler = (Handler) arg0[0];
		// These casts run before the try, so a missing or wrong-typed argument throws here instead
		// of being turned into result 1.
		String account = (String) arg0[1];
		String phone = (String) arg0[2];
		String vertifyCode = (String) arg0[3];

		try {
			this.msg = "正在验证用户手机...";
			ClientUserFindPwdPreRequest req = new ClientUserFindPwdPreRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setAct(account);
			req.setPhone(phone);
			req.setSms(vertifyCode);
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.27:9001/zs-business/user/findPwdPre.htm",
					gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			ClientUserFindPwdPreResponse resp = gson.fromJson(respText,
					ClientUserFindPwdPreResponse.class);
			if (!"00".equals(resp.getRespCode())) {
				// The server's reason is appended to the verification-failed prefix, and the throw
				// lets the IOException catch return 1 with this text.
				this.msg = "用户手机验证失败," + resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}

			LogHelper.d(TAG, resp);
			// The raw response text is what gets verified here.
			boolean b = this.verifySignature(respText);
			if (!b) {
				this.msg = "签名数据错误！";
				return 1;
			}
			return 0;
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result == 0) {
			MessageHandlerUtil.sendMessage(mHandler, this.msg, result);
		} else {
			MessageHandlerUtil.sendMessage(mHandler, this.msg, result);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MessageHandlerUtil.sendMessage(mHandler, this.msg, values[0]);
	}
}
