/*
 * Pays a selected gas bill in the background. doInBackground first calls getSessionKey to make
 * sure a session key exists for the paying card. It then builds and signs a GasBillPayRequest
 * whose password is encrypted with that key, posts it, and checks the response code and signature.
 * The result is 0 on success, 1 on a bad signature, the server's numeric response code on
 * rejection, or 255 after any exception. onPostExecute sends the parsed response on success, or
 * the msg text otherwise, to the Handler passed as the first parameter.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpAccessException;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.commons.http.HttpStatusException;
import com.ellato.commons.http.HttpTimeoutException;
import com.ellato.protocol.zs.biz.GasBillPayRequest;
import com.ellato.protocol.zs.biz.GasBillPayResponse;
import com.ellato.protocol.zs.biz.WorkKeyRequest;
import com.ellato.protocol.zs.biz.WorkKeyResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.GasBillDetailsActivity;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

/**
 * Class: GasBillPayTask 燃气费缴费
 */
public class GasBillPayTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = GasBillPayTask.class.getSimpleName();

	/**
	 * Set from params[0] in doInBackground and read later in onPostExecute and onProgressUpdate,
	 * so it is null until the task has started running.
	 */
	private Handler mHandler;
	/**
	 * Holds the parsed payment response; onPostExecute sends it to the handler only when the
	 * result is 0.
	 */
	GasBillPayResponse resp;

	public GasBillPayTask(Context context) {
		mContext = context;
	}

	/**
	 * Returns 0 at once, with no request, when the session key manager already holds a key for
	 * cardNo. Otherwise it fetches a work key, verifies its signature and stores it so encryptPwd
	 * can use it. Failure codes follow the same scheme as doInBackground, and msg is left
	 * describing the failure.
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
					// A rejected request returns the server code as a number, e.g. "05" gives 5; a
					// non-numeric code throws inside the try and falls to the generic catch,
					// giving 255.
					return Integer.parseInt(resp.getRespCode());
				}

				// 验证签名
				boolean isSignOk = super.verifySignature(resp.builderSignParam());
				if (!isSignOk) {
					msg = "签名数据错误！";
					return 1;
				}

				// The key is cached only after the signature check passes, so a failed check
				// leaves the card without a key and the next call asks again.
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
			// Reached only after one of the catches ran; msg already holds the matching error
			// text.
			result = 255;
		}

		return result;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		// params[0] must be the Handler and params[1] the plain password; both casts run outside
		// the try block, so wrong types throw instead of returning 255.
		mHandler = (Handler) params[0];
		String pwd = (String) params[1];

		try {
			// 得到此次缴费的卡号
			String cardPayNo = CustomerApplication.orderOnPayInfo.getOnLinePayCardId();

			// 检索或获取sessionKey
			int result = this.getSessionKey(cardPayNo);
			if (result != 0) {
				return result;
			}

			msg = "正在查询";

			GasBillPayRequest req = new GasBillPayRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setCardNo(cardPayNo);
			req.setAccountNo(GasBillDetailsActivity.userId);
			// Amount and penalty are sent as the string forms of the values on the bill chosen in
			// GasBillDetailsActivity.
			req.setAmt(String.valueOf(GasBillDetailsActivity.selectGasBill.getAmt()));
			req.setBreachAmt(String.valueOf(GasBillDetailsActivity.selectGasBill
					.getPenalSum()));
			req.setCityCode(Constant.CITY_CODE_ZHOUSHAN);
			req.setDetailNo(GasBillDetailsActivity.selectGasBill.getDetailNo());
			req.setPwd(CustomerApplication.sessionKeymanage.encryptPwd(cardPayNo,
					pwd));// 密码
			req.setLoginAct(CustomerApplication.userInfo.getUserName());

			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);

			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/billPay/gas.htm",
					gson.toJson(req).getBytes());
			String respText = new String(respBytes);

			resp = gson.fromJson(respText, GasBillPayResponse.class);

			if (!"00".equals(resp.getRespCode())) {
				msg = resp.getRespMsg();
				return Integer.parseInt(resp.getRespCode());
			}

			// Logged before the signature check, so a response that then fails verification is
			// also logged.
			LogHelper.d(TAG, resp);

			// 验证签名
			boolean isSignOk = super.verifySignature(resp.builderSignParam());
			if (!isSignOk) {
				msg = "签名数据错误！";
				return 1;
			}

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
		Log.d("onPostExecute", "-----------" + result);
		// Success passes the response object to the handler; any other code passes the error text
		// held in msg.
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
