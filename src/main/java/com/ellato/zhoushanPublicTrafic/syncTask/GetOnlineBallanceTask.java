/*
 * Queries the online account balance of a card in the background. The params carry the Handler,
 * the card number and the online password. getSessionKey makes sure a key for the card is cached,
 * the password is encrypted with that key, and the signed request is posted and its response code
 * and signature checked. On success msg is replaced by the balance minus the freAmt field. In
 * every case onPostExecute sends msg with the result code (0, 1 for a bad signature, the server
 * code, or 255 after an exception) to the Handler.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpAccessException;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.commons.http.HttpStatusException;
import com.ellato.commons.http.HttpTimeoutException;
import com.ellato.protocol.zs.biz.OnlineAccountBalanceRequest;
import com.ellato.protocol.zs.biz.OnlineAccountBalanceResponse;
import com.ellato.protocol.zs.biz.WorkKeyRequest;
import com.ellato.protocol.zs.biz.WorkKeyResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

/**
 * Class: GetOnlineBallanceTask 查询余额
 */
public class GetOnlineBallanceTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = GetOnlineBallanceTask.class.getSimpleName();

	private Handler mHandler;
	/**
	 * Kept as a field after parsing, though onPostExecute reads only msg.
	 */
	OnlineAccountBalanceResponse resp;

	public GetOnlineBallanceTask(Context context) {
		mContext = context;
	}

	/**
	 * Returns 0 without any request when a key for cardNo is already cached. Otherwise it fetches,
	 * verifies and caches a work key, and returns the server code, 1 or 255 on failure with msg
	 * set.
	 */
	private int getSessionKey(String cardNo) {
		int result = 0;

		if (false == CustomerApplication.sessionKeymanage.isKeyForCardExist(cardNo)) {
			try {
				WorkKeyRequest req = new WorkKeyRequest();
				req.setCharset(charset);
				req.setSignType(signType);
				req.setCardNo(cardNo);

				String sign = super.genSignature(req.builderSignParam());
				req.setSign(sign);

				byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/workKey/get.htm",
						gson.toJson(req).getBytes());
				String respText = new String(respBytes);

				WorkKeyResponse resp = gson.fromJson(respText, WorkKeyResponse.class);

				if (!"00".equals(resp.getRespCode())) {
					msg = resp.getRespMsg();
					// For example a response code "12" yields 12; a non-numeric code throws inside
					// the try and ends as 255.
					return Integer.parseInt(resp.getRespCode());
				}

				// 验证签名
				boolean isSignOk = super.verifySignature(resp.builderSignParam());
				if (!isSignOk) {
					msg = "签名数据错误！";
					return 1;
				}

				// Stored only after the signature passes, so a later call for the same card skips
				// the request.
				CustomerApplication.sessionKeymanage.addNewCardKey(cardNo, resp.getKey());

				return 0;
			} catch (HttpTimeoutException hte) {
				msg = "连接超时！";
				hte.printStackTrace();
			} catch (HttpStatusException hse) {
				msg = "状态异常！";
				hse.printStackTrace();
			} catch (HttpAccessException hae) {
				msg = "无法连接网络！";
				hae.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				msg = "发生异常！";
			}
			result = 255;
		}

		return result;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		mHandler = (Handler) params[0];

		// 卡号及联机账户密码
		String cardNumber = (String) params[1];
		// Both values are cast outside the try block, so a missing or wrongly typed parameter
		// throws instead of returning 255.
		String onlinePwd = (String) params[2];

		try {

			// 检索或获取sessionKey
			int result = this.getSessionKey(cardNumber);
			if (result != 0) {
				return result;
			}

			msg = "正在查询";

			OnlineAccountBalanceRequest req = new OnlineAccountBalanceRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setCardNo(cardNumber);
			req.setPwd(CustomerApplication.sessionKeymanage.encryptPwd(cardNumber, onlinePwd));// 密码

			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);

			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/onlineAccount/balance.htm",
					gson.toJson(req).getBytes());
			String respText = new String(respBytes);

			resp = gson.fromJson(respText, OnlineAccountBalanceResponse.class);

			if (!"00".equals(resp.getRespCode())) {
				msg = resp.getRespMsg();
				return Integer.parseInt(resp.getRespCode());
			}

			LogHelper.d(TAG, resp);

			// 验证签名
			boolean isSignOk = super.verifySignature(
					resp.builderSignParam());
			if (!isSignOk) {
				msg = "签名数据错误！";
				return 1;
			}

			// Both fields are parsed as longs; e.g. a balance of "5000" and a freAmt of "1200"
			// leave msg as "3800". A null or non-numeric field throws, so the catch sets an error
			// message and 255 is returned.
			msg = String.valueOf(Long.parseLong(resp.getBalance())
					- Long.parseLong(resp.getFreAmt()));
			return 0;

		} catch (HttpTimeoutException hte) {
			msg = "连接超时！";
			hte.printStackTrace();
		} catch (HttpStatusException hse) {
			msg = "状态异常！";
			hse.printStackTrace();
		} catch (HttpAccessException hae) {
			msg = "无法连接网络！";
			hae.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			msg = "发生异常！";
		}
		return 255;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Both branches send msg, which holds the computed amount on success and the error text
		// otherwise.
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
