/*
 * Asks the server to prepare an electronic-purse load for the current card, and records the
 * returned order in CustomerApplication.orderOnPayInfo for the later load steps. The request also
 * carries the order id and TAC of the last load saved in MySharedPreferences. Once the server
 * accepts, those saved values are cleared through CustomerApplication.clearLastLoadRes. The caller
 * passes a Handler as the first argument and, after the task finishes, receives msg with 0 on
 * success or 1 on failure.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.load.LoadPreRequest;
import com.ellato.protocol.zs.load.LoadPreResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class PreEPLoadTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = PreEPLoadTask.class.getSimpleName();
	private Handler mHandler;

	public PreEPLoadTask(Context context) {
		mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... arg0) {
		mHandler = (Handler) arg0[0];
		try {
			this.msg = "请稍候...";
			LoadPreRequest req = new LoadPreRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setSpCode("80010001");
			req.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
			
			// 如果存在上次充值信息，一并返回给服务器；
			String lastLoadTransId = MySharedPreferences.findValue(mContext,
					"lastLoadOrderId", "");
			String LastLoadTac = MySharedPreferences.findValue(mContext,
					"lastLoadOrderTac", "");
			req.setLastNo(lastLoadTransId);
			req.setLastTac(LastLoadTac);

			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.27:9001/zs-business/load/pre.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			LoadPreResponse resp = gson.fromJson(respText,
					LoadPreResponse.class);
			if (!"00".equals(resp.getRespCode())) {
				this.msg = resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}

			LogHelper.d(TAG, resp);
			// Here the raw response text is passed for verification, not the response's sign
			// parameters.
			boolean b = this.verifySignature(respText);
			if (!b) {
				this.msg = "签名数据错误！";
				return 1;
			}
			//req成功之后，已经提交了上次交易记录，所以清除最后一次交易记录；
			if (!lastLoadTransId.equals("") && !LastLoadTac.equals("")) {
				CustomerApplication
						.clearLastLoadRes();
			}
			//保存返回的订单信息
			CustomerApplication.orderOnPayInfo.setOrderId(resp.getOrderNo());
			if (resp.getOrderNo() != null
					&& resp.getOrderNo().length() > 0) {
				CustomerApplication.orderOnPayInfo.setTerminalId(resp
						.getTermiNo());
				// Long.parseLong throws on a null or non-numeric amount, which lands in the final
				// catch, so the task returns 1 with the generic error notice even though the order
				// id was already stored.
				CustomerApplication.orderOnPayInfo.setTransMoney(Long
						.parseLong(resp.getAmt()));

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
