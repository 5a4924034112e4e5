/*
 * Fetches a work key for the current card, taken from CustomerApplication.cardInfo, and caches it
 * in the session key manager in the background. The request is signed and posted. A rejected
 * response code is raised as an IOException so the shared catches handle it, and a bad signature
 * returns 1 without caching. Unlike getSessionKey in the payment and balance tasks, it does not
 * first check for an existing key. onPostExecute sends msg with the result code to the Handler
 * from params[0].
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.WorkKeyRequest;
import com.ellato.protocol.zs.biz.WorkKeyResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Class: GetWorkKeyTask 获取工作密钥的异步线程
 */
public class GetWorkKeyTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = GetWorkKeyTask.class.getSimpleName();	

	private Handler mHandler;

	public GetWorkKeyTask(Context context) {
		mContext = context;
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		mHandler = (Handler) params[0];

		try {
			msg = "正在查询";

			WorkKeyRequest req = new WorkKeyRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			// cardInfo is read again when the key is stored below, so the key is filed under
			// whatever card id it holds at that moment.
			req.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
			
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);

			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/workKey/get.htm",
					gson.toJson(req).getBytes());
			String respText = new String(respBytes);

			WorkKeyResponse resp = gson.fromJson(respText, WorkKeyResponse.class);

			if (!"00".equals(resp.getRespCode())) {
				msg = resp.getRespMsg();
				// Handled by the IOException catch, so this path returns 1 with msg holding the
				// server's message.
				throw new IOException("服务器返回状态异常");
			}

			// 验证签名
			boolean isSignOk = super.verifySignature(
					resp.builderSignParam());
			if (!isSignOk) {
				msg = "签名数据错误！";
				return 1;
			}

			// Reached only after a "00" code and a valid signature.
			CustomerApplication.sessionKeymanage.addNewCardKey(
					CustomerApplication.cardInfo.getCardIdStr(),
					resp.getKey());

			return 0;
		} catch (ConnectTimeoutException cte) {
			// TODO 连接超时
			cte.printStackTrace();
		} catch (SocketTimeoutException ste) {
			// TODO 读取超时
			ste.printStackTrace();
		} catch (IOException ioe) {
			// TODO 网络异常
			ioe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// All exception paths return 1, the same code as a signature failure; the catches leave
		// msg unchanged.
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (result == 0) {
			// Both branches send msg; on success it still holds the in-progress text set at the
			// start of doInBackground.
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
