/*
 * Sends a signed special pre-request that carries only the charset, sign type and signature, then
 * hands the parsed response to the caller's Handler. On success onPostExecute sends the whole
 * SpecialPreResponse object instead of msg, so the receiving handler gets a different payload type
 * for code 0 than for code 1. Failures set msg to the server message, a timeout notice or a
 * generic error.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.SpecialPreRequest;
import com.ellato.protocol.zs.biz.SpecialPreResponse;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class PreMerchantSignTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = PreMerchantSignTask.class.getSimpleName();
	private Handler mHandler;

	/**
	 * Kept as a field because onPostExecute, which runs after doInBackground, forwards it on
	 * success.
	 */
	private SpecialPreResponse resp;

	public PreMerchantSignTask(Context context) {
		mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... arg0) {
		mHandler = (Handler) arg0[0];

		try {
			this.msg = "请稍候...";
			SpecialPreRequest req = new SpecialPreRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.27:9001/zs-business/special/pre.htm", gson.toJson(req)
					.getBytes());
			String respText = new String(respBytes);
			resp = gson.fromJson(respText, SpecialPreResponse.class);
			if (!"00".equals(resp.getRespCode())) {
				this.msg = resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}

			LogHelper.d(TAG, resp);
			// Verification here uses the response's sign parameters rather than the raw text.
			boolean b = this.verifySignature(resp.builderSignParam());
			if (!b) {
				this.msg = "签名数据错误！";
				return 1;
			}
			return 0;
		} catch (ConnectTimeoutException e) {
			this.msg = "连接超时！";
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			this.msg = "连接超时！";
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			this.msg = "发生异常！";
		}
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result == 0) {
			// Only the success path sends resp; on failure resp may be null or hold a rejected
			// response, so msg is sent instead.
			MessageHandlerUtil.sendMessage(mHandler, resp, result);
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
