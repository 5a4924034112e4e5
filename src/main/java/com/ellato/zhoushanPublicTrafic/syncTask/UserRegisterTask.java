/*
 * Registers a user on a background thread by posting a signed request with account, password,
 * phone, SMS code, bound card number, name and ID number, then checking the reply's code and
 * signature. doInBackground returns 0, 170 or 1, and onPostExecute passes msg with that code to
 * the Handler given as params[0].
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.ClientRegisterRequest;
import com.ellato.protocol.zs.biz.ClientRegisterResponse;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class UserRegisterTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = UserRegisterTask.class.getSimpleName();
	private Handler mHandler;

	public UserRegisterTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		// All eight params are cast before the try block, so a non-String in positions 1 to 7
		// throws outside the catch handlers below.
		mHandler = (Handler) params[0];
		String account = (String) params[1];
		String password = (String) params[2];
		String phone = (String) params[3];
		String sms = (String) params[4];
		String boundCard = (String) params[5];
		String name = (String) params[6];
		String identifyId = (String) params[7];
		try {
			msg = "开始注册";
			ClientRegisterRequest req = new ClientRegisterRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setAccount(account);
			req.setPwd(password);
			req.setPhone(phone);
			req.setSms(sms);
			req.setCardNo(boundCard);
			req.setName(name);
			req.setIdCard(identifyId);
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			byte[] respBytes = HttpClientHelper.doBytesPost(
					"http://203.0.113.10:9001/zs-business/user/register.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			ClientRegisterResponse resp = gson.fromJson(respText,
					ClientRegisterResponse.class);
			if (!"00".equals(resp.getRespCode())) {
				msg = "注册失败," + resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}
			LogHelper.d(TAG, resp);
			boolean b = super.verifySignature(respText);
			if (!b) {
				msg = "签名数据错误！";
				return 1;
			}

			// A successful registration yields 170 instead of 0 when the response's getModifyPwd
			// is non-zero; for example getModifyPwd() == 1 gives 170, and 0 gives 0.
			return resp.getModifyPwd() == 0 ? 0 : 170;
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
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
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
