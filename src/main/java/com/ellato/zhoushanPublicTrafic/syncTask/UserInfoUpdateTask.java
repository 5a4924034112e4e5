/*
 * Posts a signed user-modify request (account, old and new password, optional phone and SMS code,
 * type) on a background thread and reports the outcome to a caller's Handler. doInBackground
 * stores the Handler, builds and signs the request, and checks the response code and signature. It
 * returns 0 or 1 and leaves a display text in msg, which onPostExecute sends with that code
 * through MessageHandlerUtil.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.ClientUserModifyRequest;
import com.ellato.protocol.zs.biz.ClientUserModifyResponse;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class UserInfoUpdateTask extends BaseTask<Object, Integer, Integer> {
	private static final String TAG = UserInfoUpdateTask.class.getSimpleName();
	private Handler mHandler ;
	public UserInfoUpdateTask(Context context) {
		this.mContext = context;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		// Params are positional: Handler, account, phone, SMS code, old password, new password,
		// type. The Handler is kept in a field because onPostExecute needs it after this method
		// returns.
		mHandler = (Handler)params[0];
		String account =(String) params[1];
		String phone =null;
		if(params[2]!=null){
			phone =(String) params[2];
		}
		String sms =null;
		if(params[3]!=null){
			sms =(String) params[3];
		}
		String oldPwd =(String) params[4];
		String newPwd =(String) params[5];
		// This is unboxed outside the try block, so params[6] must be a non-null Integer or the
		// exception escapes every catch below.
		int type =(Integer) params[6];
		try {
		msg = "正在更新用户信息...";
		ClientUserModifyRequest req = new ClientUserModifyRequest();
		req.setCharset(charset);
		req.setSignType(signType);
		req.setAct(account);
		req.setOldPwd(oldPwd);
		req.setNewPwd(newPwd);
		req.setPhone(phone);
		req.setSms(sms);
		req.setType(type);
		String sign = super.genSignature(req.builderSignParam());
		req.setSign(sign);
		
		byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/user/modify.htm",
				gson.toJson(req).getBytes());
		String respText = new String(respBytes);
		ClientUserModifyResponse resp = gson.fromJson(respText,
				ClientUserModifyResponse.class);
		// A code other than "00" stores the server's message in msg and throws. The IOException
		// catch leaves msg as it is, so the caller sees that message with result 1.
		if (!"00".equals(resp.getRespCode())) {
			msg = "操作失败," + resp.getRespMsg();
			throw new IOException("服务器返回状态异常");
		}
		LogHelper.d(TAG, resp);
		boolean b = super.verifySignature(respText);
		if (!b) {
			msg = "签名数据错误！";
			return 1 ;
		}
		return 0;
	} catch (ConnectTimeoutException e) {
		msg = "连接超时";
		e.printStackTrace();
	} catch (SocketTimeoutException e) {
		msg = "连接超时";
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (Exception e) {
		e.printStackTrace();
		msg = "更新失败！";
	}
	return 1 ;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if(result==0){
			MessageHandlerUtil.sendMessage(mHandler,msg,result);
		}else{
			MessageHandlerUtil.sendMessage(mHandler,msg,result);
		}
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		MessageHandlerUtil.sendMessage(mHandler,msg,values[0]);
	}

}
