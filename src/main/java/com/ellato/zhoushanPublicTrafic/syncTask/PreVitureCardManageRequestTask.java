/*
 * Submits a virtual card management pre-request tied to CustomerApplication.deviceId, carrying the
 * user's name, ID number, phone, SMS code and a management type. On success the server's serial
 * number is stored in the static VitureCardManageActivity.transNo, so a later step in that
 * activity can refer to this request. The caller passes the Handler, four strings and an Integer
 * type, in that order. It then gets msg with 0 or 1 back through the Handler.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.CardOperatePreRequest;
import com.ellato.protocol.zs.biz.CardOperatePreResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.activity.VitureCardManageActivity;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class PreVitureCardManageRequestTask extends
BaseTask<Object, Integer, Integer> {
	private static final String TAG = PreVitureCardManageRequestTask.class
			.getSimpleName();
	private Handler mHandler;

	public PreVitureCardManageRequestTask(Context context) {
		mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... arg0) {
		mHandler = (Handler) arg0[0];
		String userName = (String) arg0[1];
		String identifyId = (String) arg0[2];
		String phone = (String) arg0[3];
		String vertifyCode = (String) arg0[4];
		// Unboxing the sixth argument throws NullPointerException if it is null, and a
		// ClassCastException if it is not an Integer; both happen outside the try.
		int manageType = (Integer) arg0[5];
		
		try {
			this.msg = "正在提交下载请求...";
			CardOperatePreRequest req = new CardOperatePreRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setCplc(CustomerApplication.deviceId);
			req.setName(userName);
			req.setIdCard(identifyId);
			req.setPhone(phone);
			req.setSms(vertifyCode);
			req.setType(manageType);
			
			// 该管理类型需附带当前卡号
			if (manageType == 2) {
				req.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
			}
			
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.27:9001/zs-business/cardManage/pre.htm", gson.toJson(req)
					.getBytes());
			String respText = new String(respBytes);
			CardOperatePreResponse resp = gson.fromJson(respText,
					CardOperatePreResponse.class);
			if (!"00".equals(resp.getRespCode())) {
				this.msg = resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}

			LogHelper.d(TAG, resp);
			// Verification here uses the response's sign parameters.
			boolean b = this.verifySignature(resp.builderSignParam());
			if (!b) {
				this.msg = "签名数据错误！";
				return 1;
			}

			// transNo is written only after both the code and signature checks pass, so a failed
			// request leaves the previous serial number in place.
			VitureCardManageActivity.transNo = resp.getSerialNo();
			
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
