/*
 * Reports the result of a card operation to the server on a background thread, identified by an
 * action type, a result value and a serial number. doInBackground returns 0 when the server
 * accepts the report and its signature verifies, and it then records the report in shared
 * preferences. onPostExecute and onProgressUpdate only call the base class, so this class forwards
 * no result.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.CardOperateResultRequest;
import com.ellato.protocol.zs.biz.CardOperateResultResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.util.MySharedPreferences;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class VitureCardManageResNoticeTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = VitureCardManageResNoticeTask.class.getSimpleName();

	public VitureCardManageResNoticeTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		// params[0] and params[1] are unboxed before the try block and must be non-null Integers;
		// params[2] is the serial number.
		int actionType = (Integer)params[0];
		int res = (Integer)params[1];
		String serialNo = (String)params[2] ;
		try {
			msg = "正在查询" ;
			CardOperateResultRequest req = new CardOperateResultRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			// Only action type 2 adds the balance and card number, read from the static
			// CustomerApplication.cardInfo. If that is null, the NullPointerException lands in the
			// generic catch and the task returns 1.
			if(actionType == 2 ){
				req.setBal(String.valueOf(CustomerApplication.cardInfo.getEpBalance()));
				req.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
			}
			req.setCplc(CustomerApplication.deviceId);
			req.setResult(res);
			req.setSerialNo(serialNo);
			req.setType(actionType);
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/cardManage/result.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			CardOperateResultResponse resp = gson.fromJson(respText, CardOperateResultResponse.class);
			if (!"00".equals(resp.getRespCode())) {
				msg = resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}
			LogHelper.d(TAG, resp);
			// Unlike the user tasks, this verifies the signature against the parsed response's
			// sign parameters rather than the raw response text.
			boolean b = super.verifySignature(resp.builderSignParam());
			if (!b) {
				msg = "签名数据错误！";
				return 1;
			}
			// mark the card management result as reported
			MySharedPreferences.saveValue(mContext, "vitureCardManage", 0);
			return 0 ;
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1 ;
	}
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
