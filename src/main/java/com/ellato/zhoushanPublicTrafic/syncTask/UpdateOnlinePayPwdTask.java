/*
 * Changes the online payment password of a card. doInBackground first calls getSessionKey, which
 * fetches a key from the server and stores it in the shared CustomerApplication.sessionKeymanage
 * only when no key for the card is stored yet. Both passwords are then encrypted with that card's
 * key, and a signed modify request is posted. The result is 0 on success, 1 on a signature
 * mismatch, 255 after an exception, and otherwise the server's response code parsed as an integer.
 * Whatever msg holds at the end goes to the Handler in onPostExecute.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpAccessException;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.commons.http.HttpStatusException;
import com.ellato.commons.http.HttpTimeoutException;
import com.ellato.protocol.zs.biz.PayPasswordModifyRequest;
import com.ellato.protocol.zs.biz.PayPasswordModifyResponse;
import com.ellato.protocol.zs.biz.WorkKeyRequest;
import com.ellato.protocol.zs.biz.WorkKeyResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

/**
 * 更新用户在线支付密码
 */
public class UpdateOnlinePayPwdTask extends BaseTask<Object, Integer, Integer> {

	
	private static final String TAG = UpdateOnlinePayPwdTask.class.getSimpleName();
	private Handler mHandler;
    public UpdateOnlinePayPwdTask(Context context){
		mContext = context;
	}
  
    /**
     * 获取会话密钥
     */
    private int getSessionKey(String cardId){
    	// Stays 0 when a key already exists or is fetched and stored. A signature mismatch returns
    	// 1, a non-"00" code returns that code, and any caught exception falls through to set 255.
    	int keyResult = 0;
    	//如果本地没有密钥，从服务器获取密钥
		if(!CustomerApplication.sessionKeymanage.isKeyForCardExist(cardId)){
			try{
				WorkKeyRequest req = new WorkKeyRequest();
				req.setCharset(charset);
				req.setSignType(signType);
				req.setCardNo(cardId);
				//生成签名串
				String sign = super.genSignature(req.builderSignParam());
				req.setSign(sign);
				//使用HttpClient 发送post请求
				byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/workKey/get.htm", gson.toJson(req).getBytes());
				String respText = new String(respBytes);
				WorkKeyResponse resp = gson.fromJson(respText, WorkKeyResponse.class);
				if("00".equals(resp.getRespCode())){
					LogHelper.d(TAG, resp);
					//校验签名
				   boolean signValid=verifySignature(resp.builderSignParam());
					if(!signValid){
						msg="签名数据错误！";
						return 1;
					}				
					//将密钥放入会话密钥管理器中
					CustomerApplication.sessionKeymanage.addNewCardKey(cardId, resp.getKey());
					return keyResult;
				}else{
					msg = resp.getRespMsg();
					// For example, a code of "05" returns 5. A non-numeric code throws
					// NumberFormatException, which the final catch turns into msg "发生异常！" and
					// result 255.
					return Integer.parseInt(resp.getRespCode());
				}				
			}catch (HttpTimeoutException  he) {
				msg = "连接超时！";
				he.printStackTrace();
			}  catch (HttpStatusException  e) {
				msg = "状态异常！";
				e.printStackTrace();	
			} catch (HttpAccessException  e) {
				msg = "无法连接网络！";
				e.printStackTrace();	
			} catch (Exception e) {
				e.printStackTrace();
				msg = "发生异常！";
			}  
			// Reached only after one of the catches, since every path through the try returns.
			keyResult = 255;
		}
		return keyResult;
    }
    

	@Override
	protected Integer doInBackground(Object... params) {
		// Parameters must arrive as Handler, card number, old password, new password, in that
		// order.
		mHandler = (Handler)params[0];
		String cardId = (String) params[1];//卡号
		String oldPwd = (String) params[2];//旧密码
		String newPwd = (String) params[3];//新密码
		try{
			//先要获取密钥
			int res = getSessionKey(cardId);
			// Any nonzero value from getSessionKey ends the task with that value; msg has already
			// been set there.
			if(res!=0){
				return res;
			}
			//修改支付密码
			msg = "开始注册";
			PayPasswordModifyRequest req = new PayPasswordModifyRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			req.setType("0");
			req.setCardNo(cardId);
			// Encryption uses the key stored under cardId, which getSessionKey has just confirmed
			// or fetched.
			req.setOldPwd(CustomerApplication.sessionKeymanage.encryptPwd(cardId, oldPwd));
			req.setNewPwd(CustomerApplication.sessionKeymanage.encryptPwd(cardId, newPwd));
			//生成签名串
			String sign = super.genSignature(req.builderSignParam());
			req.setSign(sign);
			//使用HttpClient 发送post请求
			byte[] respBytes = HttpClientHelper.doBytesPost("http://203.0.113.10:9001/zs-business/payPwd/modify.htm", gson.toJson(req).getBytes());
			String respText = new String(respBytes);
			PayPasswordModifyResponse resp = gson.fromJson(respText, PayPasswordModifyResponse.class);
			if(!"00".equals(resp.getRespCode())){
				msg = resp.getRespMsg();
				// As in getSessionKey, "05" becomes 5, and a non-numeric code is caught below and
				// yields 255.
				return Integer.parseInt(resp.getRespCode());
			}
			LogHelper.d(TAG, resp);
			//校验签名
			boolean signValid=verifySignature(respText);
			if(!signValid){
				msg="签名数据错误！";
				return 1;
			}
			return 0;
		}catch (HttpTimeoutException  he) {
			msg = "连接超时！";
			he.printStackTrace();
		}  catch (HttpStatusException  e) {
			msg = "状态异常！";
			e.printStackTrace();	
		} catch (HttpAccessException  e) {
			msg = "无法连接网络！";
			e.printStackTrace();	
		} catch (Exception e) {
			e.printStackTrace();
			msg = "发生异常！";
		}  
		// Only reached after an exception, with msg set by the matching catch.
		return 255;
	}
	@Override
	protected void onPostExecute(Integer result) {

		super.onPostExecute(result);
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
