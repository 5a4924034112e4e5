/*
 * Asks the server to send an SMS verification code to a phone number, off the UI thread.
 * doInBackground builds a request with type 1, signs it, posts it as JSON, then checks the
 * response code and the response signature, returning 0 on success and 1 on any failure. The
 * shared msg field holds the text that onPostExecute and onProgressUpdate send to the Handler with
 * the result code. mHandler is only set inside doInBackground, so both callbacks depend on it
 * having run first.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.SmsVerifySendRequest;
import com.ellato.protocol.zs.biz.SmsVerifySendResponse;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 验证码请求异步类
 */
public class SmsVerifyRequestTask extends BaseTask<Object, Integer, Integer> {

	private static final String TAG = SmsVerifyRequestTask.class.getSimpleName();
	private Handler mHandler;
	
	public SmsVerifyRequestTask(Context context){
		mContext = context;
	}
	@Override
	protected Integer doInBackground(Object... params) {
		// Callers must pass the Handler first and the phone string second; these casts run before
		// the try, so a wrong type or a short array is not handled by the catches below.
		mHandler = (Handler) params[0];
		String phone = (String) params[1];
		try{
			msg = "正在申请验证码";
			//生产发送请求
			SmsVerifySendRequest req = new SmsVerifySendRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setPhone(phone);
			req.setType(1);
			//生成签名串
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			//使用HttpClient 发送post请求
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/smsVerify/send.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			SmsVerifySendResponse resp = gson.fromJson(respText, SmsVerifySendResponse.class);
			// A code other than "00" copies the server's message into msg and throws, so the
			// shared catch path returns 1 with that message kept.
			if(!"00".equals(resp.getRespCode())){
				msg = resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}
			LogHelper.d(TAG, resp);
			//校验签名
			 boolean signValid=verifySignature(resp.builderSignParam());
			 if(!signValid){
				 msg="签名数据错误！";
				 return 1;
			 }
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
		// Both branches send the same msg and code; the receiving Handler tells success from
		// failure by the result value.
		if (result == 0) {
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
		}else{
			MessageHandlerUtil.sendMessage(mHandler, msg, result);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
	}
}
