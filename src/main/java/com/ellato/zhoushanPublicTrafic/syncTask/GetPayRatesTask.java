/*
 * Fetches payment rates for a card type in the background. params[0] is the Handler and params[1]
 * the card type, which is signed into a PayRatesRequest and posted. A rejected response code is
 * turned into an IOException so the catches below handle it. Any failure returns 1 and a verified
 * response returns 0. onPostExecute then sends the response object on success, or msg on failure,
 * to the Handler.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.PayRatesRequest;
import com.ellato.protocol.zs.biz.PayRatesResponse;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Class: GetPayRatesTask 查询缴费费率的异步线程
 */
public class GetPayRatesTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = GetPayRatesTask.class.getSimpleName();

	private Handler mHandler;
	PayRatesResponse resp;

	public GetPayRatesTask(Context context) {
		mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		mHandler = (Handler) params[0];
		String cardType = (String) params[1] ;

		try {
			msg = "正在查询";

			PayRatesRequest req = new PayRatesRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setAccount(cardType);//获取所需参数
					
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);

			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/payRates/query.htm",
					gson.toJson(req).getBytes());
			String respText = new String(respBytes);

			resp = gson.fromJson(respText, PayRatesResponse.class);
			if (!"00".equals(resp.getRespCode())) {
				msg = resp.getRespMsg();
				// Caught by the IOException branch below, so this path returns 1 with msg still
				// holding the server's message.
				throw new IOException("服务器返回状态异常");
			}

			LogHelper.d(TAG, resp);

			// 验证签名
			boolean isSignOk = super.verifySignature(resp.builderSignParam());
			if (!isSignOk) {
				msg = "签名数据错误！";
				return 1;
			}

			resp.getPayRatesList();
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

		// ConnectTimeoutException and SocketTimeoutException are both IOException subclasses, so
		// their catches have to precede the IOException one. None of the catches set msg, so it
		// keeps the last text assigned, such as the in-progress text or the server message. Every
		// exception path reaches this return, sharing code 1 with a signature failure.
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
		MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
	}
}
