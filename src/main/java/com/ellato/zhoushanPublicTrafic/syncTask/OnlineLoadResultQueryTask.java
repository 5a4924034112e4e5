/*
 * Asks the server for the result of an order-to-online load for the card and order held in
 * CustomerApplication, and reports the outcome to a Handler supplied by the caller. doInBackground
 * builds a signed request, posts it as JSON, rejects any response code other than "00", verifies
 * the response signature and leaves either the balance or an error text in msg. onPostExecute then
 * sends msg with the result code through MessageHandlerUtil, 0 for success and 1 for any failure.
 * CustomerApplication.cardInfo and orderOnPayInfo must be filled before execute is called.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.load.OrderToOnlineQueryRequest;
import com.ellato.protocol.zs.load.OrderToOnlineQueryResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class OnlineLoadResultQueryTask extends
		BaseTask<Object, Integer, Integer> {
	private static final String TAG = OnlineLoadResultQueryTask.class
			.getSimpleName();
	private Handler mHandler;

	public OnlineLoadResultQueryTask(Context context) {
		mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... arg0) {
		// The first execute argument must be the Handler; it is kept in a field because
		// onPostExecute and onProgressUpdate run later on the UI thread and need it.
		mHandler = (Handler) arg0[0];
		try {
			this.msg = "正在查询";
			OrderToOnlineQueryRequest req = new OrderToOnlineQueryRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
			req.setOrderNo(CustomerApplication.orderOnPayInfo.getOrderId());
			// Signing happens only after every request field is set, so any field added later must
			// be set above this line.
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.27:9001/zs-business/orderToOnline/query.htm", gson.toJson(req)
					.getBytes());
			String respText = new String(respBytes);
			OrderToOnlineQueryResponse resp = gson.fromJson(respText,
					OrderToOnlineQueryResponse.class);
			// A non-"00" code puts the server's message in msg and throws, so the IOException
			// catch returns 1 with that message rather than a generic one.
			if (!"00".equals(resp.getRespCode())) {
				this.msg = resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}

			LogHelper.d(TAG, resp);
			boolean b = this.verifySignature(resp.builderSignParam());
			if (!b) {
				this.msg = "签名数据错误！";
				return 1;
			}
			// On success msg carries the balance string from the response, which the handler
			// receives with code 0.
			this.msg = resp.getBal();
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
