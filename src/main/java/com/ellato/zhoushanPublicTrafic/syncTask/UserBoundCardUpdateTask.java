/*
 * Binds a card to a user account. doInBackground reads the Handler and six strings in fixed order,
 * builds a signed request from the account, card number, phone, SMS code, name and ID number,
 * posts it, and checks the response code and signature. It returns 0 when binding succeeds and the
 * response's modifyPwd is 0, 170 when binding succeeds with any other modifyPwd value, and 1 on
 * any failure. The shared msg field carries the text that onPostExecute and onProgressUpdate send
 * to the Handler.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.biz.ClientUserBindCardRequest;
import com.ellato.protocol.zs.biz.ClientUserBindCardResponse;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 用户绑定卡异步类
 */
public class UserBoundCardUpdateTask extends   BaseTask<Object, Integer, Integer>{

	private static final String TAG = UserBoundCardUpdateTask.class.getSimpleName();
	private Handler mHandler;
	
	public UserBoundCardUpdateTask(Context context){
		mContext = context;
	}
	@Override
	protected Integer doInBackground(Object... params) {
		// The order is fixed: Handler, account, card number, phone, SMS code, name, ID number; all
		// are read before the try.
		mHandler = (Handler) params[0];
		String account = (String) params[1];//用户账户
		String cardNo = (String) params[2];//卡号
		String phone = (String) params[3];//手机
		String sms = (String) params[4];//验证码
		String name = (String) params[5];//姓名
		String identifyNo = (String) params[6];//身份证号码
		try{
			msg = "正在提交绑定新卡请求...";
			//生产发送请求
			ClientUserBindCardRequest req = new ClientUserBindCardRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setAccount(account);
			req.setCardNo(cardNo);
			req.setPhone(phone);
			req.setSms(sms);
			req.setName(name);
			req.setIdCard(identifyNo);
			//生成签名串
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			//使用HttpClient 发送post请求
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/user/bindCard.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			ClientUserBindCardResponse resp = gson.fromJson(respText, ClientUserBindCardResponse.class);
			// Prefixes the server's message with "操作失败," and throws, so the IOException catch
			// returns 1 with that text.
			if(!"00".equals(resp.getRespCode())){
				msg = "操作失败,"+resp.getRespMsg();
				throw new IOException("服务器返回状态异常");
			}
			LogHelper.d(TAG, resp);
			//校验签名
			boolean signValid=verifySignature(respText);
			if(!signValid){
				msg="签名数据错误！";
				return 1;
			}
			//验证绑定后是否需要修改支付密码
			if(resp.getModifyPwd()==0){
				return 0;
			}else{
				return 170;
			}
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
		return 1;
	}
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Both branches send the same msg and code; the receiver decides by the value, such as
		// 170.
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
