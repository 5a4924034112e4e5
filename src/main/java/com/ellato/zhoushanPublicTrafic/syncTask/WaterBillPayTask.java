/*
 * Pays a selected water bill in the background and reports the outcome to a Handler. Before
 * paying, it makes sure a session key exists for the paying card, fetching and storing one if none
 * is cached. It then builds a signed payment request with the password encrypted under that key,
 * posts it, and verifies the reply's signature. Zero means success; a nonzero server code, 1 for a
 * bad signature, or 255 for any caught exception means failure, with msg holding the text shown to
 * the user.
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
import com.ellato.protocol.zs.biz.WaterBillPayRequest;
import com.ellato.protocol.zs.biz.WaterBillPayResponse;
import com.ellato.protocol.zs.biz.WorkKeyRequest;
import com.ellato.protocol.zs.biz.WorkKeyResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.WaterBillDetailsActivity;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

public class WaterBillPayTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = WaterBillPayTask.class.getSimpleName();

	public WaterBillPayTask(Context context) {
		this.mContext = context;
	}

	/**
	 * Assigned only after the payment reply is parsed; a result of 0 is returned only after this
	 * assignment, so onPostExecute never sends a stale or null response on success.
	 */
	WaterBillPayResponse resp;
	private Handler mHandler;

	/**
	 * Returns 0 when a key is already cached or was fetched, verified and stored. Otherwise it
	 * returns the server's respCode as an int, 1 on signature mismatch, or 255 after any caught
	 * exception, setting msg in each failure case.
	 */
	private int getSessionKey(String cardNo) {
		int i = 0;
		if (!CustomerApplication.sessionKeymanage.isKeyForCardExist(cardNo)) {
			try {
				WorkKeyRequest req = new WorkKeyRequest();
				req.setCharset(charset);
				req.setSignType(signType);
				req.setCardNo(cardNo);
				String sign = super.genSignature(req.builderSignParam());
				req.setSign(sign);
				byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/workKey/get.htm", gson.toJson(req).getBytes());
				String respText = new String(respBytes);
				WorkKeyResponse resp = gson.fromJson(respText, WorkKeyResponse.class);
				// For example, respCode "51" returns 51. A non-numeric code makes parseInt throw
				// inside the try, which ends in 255.
				if (!"00".equals(resp.getRespCode())) {
					msg = resp.getRespMsg();
					return Integer.parseInt(resp.getRespCode());
				}
				LogHelper.d(TAG, resp);
				// The key is stored only after both the code check and the signature check pass.
				boolean b = super.verifySignature(resp.builderSignParam());
				if (!b) {
					msg = "签名数据错误！";
					return 1;
				}
				CustomerApplication.sessionKeymanage.addNewCardKey(cardNo,
						resp.getKey());
				return i;
			} catch (HttpTimeoutException e) {
				msg = "连接超时！";
				e.printStackTrace();
			} catch (HttpStatusException e) {
				msg = "状态异常！";
				e.printStackTrace();
			} catch (HttpAccessException e) {
				msg = "无法连接网络！";
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				msg = "发生异常！";
			}
			// Reached only when one of the catches above ran.
			i = 255;
		}
		return i;

	}

	@Override
	protected Integer doInBackground(Object... params) {
		// Callers must pass the Handler first and the plain-text password second.
		mHandler = (Handler) params[0];
		String pwd = (String) params[1];
		try {
			String cardPayNo = CustomerApplication.orderOnPayInfo.getOnLinePayCardId();
			int res = getSessionKey(cardPayNo);
			// Stopping here on failure keeps encryptPwd below from running for a card with no
			// session key.
			if (res != 0) {
				return res;
			}

			msg = "正在查询";
			WaterBillPayRequest req = new WaterBillPayRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setCardNo(cardPayNo);
			// These values are read from static fields of the bill-details screen, so that screen
			// must set them before this task runs.
			req.setAccountNo(WaterBillDetailsActivity.userId);
			req.setAmt(String.valueOf(WaterBillDetailsActivity.selectWaterBill.getAmount()));
			req.setBreachAmt(String.valueOf(WaterBillDetailsActivity.selectWaterBill.getPenalSum()));
			req.setCityCode(Constant.CITY_CODE_ZHOUSHAN);
			req.setDetailNo(WaterBillDetailsActivity.selectWaterBill.getDetailNo());
			// The password is encrypted with the session key fetched above for this same card
			// number.
			req.setPwd(CustomerApplication.sessionKeymanage.encryptPwd(cardPayNo, pwd));
			req.setLoginAct(CustomerApplication.userInfo.getUserName());

			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/billPay/water.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			resp = gson.fromJson(respText, WaterBillPayResponse.class);
			if (!"00".equals(resp.getRespCode())) {
				msg = resp.getRespMsg();
				return Integer.parseInt(resp.getRespCode());
			}
			LogHelper.d(TAG, resp);
			boolean b = super.verifySignature(resp.builderSignParam());
			if (!b) {
				msg = "签名数据错误！";
				return 1;
			}
			return 0;
		} catch (HttpTimeoutException e) {
			msg = "连接超时！";
			e.printStackTrace();
		} catch (HttpStatusException e) {
			msg = "状态异常！";
			e.printStackTrace();
		} catch (HttpAccessException e) {
			msg = "无法连接网络！";
			e.printStackTrace();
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
		// On success the parsed response is sent; otherwise the msg text goes with the error code.
		if (result == 0) {
			MessageHandlerUtil.sendMessage(mHandler, resp, result);
		} else {
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Relays the current msg, using the first progress value as the code.
		MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
	}
}
