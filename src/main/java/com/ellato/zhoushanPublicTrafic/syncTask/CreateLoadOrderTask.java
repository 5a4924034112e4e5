/*
 * Creates a top-up order on the payment server as an Android background task and reports the
 * outcome to a caller's Handler. doInBackground reads the Handler, pay way and password from its
 * parameters. For the online pay mode it first makes sure a work key exists for the online card
 * through getSessionKey. It then builds, signs and posts a CreateOrderRequest to the endpoint
 * chosen by getOrderUrlByType. Order data is read from and written back to the static
 * CustomerApplication.orderOnPayInfo, cardInfo and sessionKeymanage objects, and progress and
 * result both reach the Handler together with msg.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.android.util.LogHelper;
import com.ellato.commons.http.HttpAccessException;
import com.ellato.commons.http.HttpClientHelper;
import com.ellato.commons.http.HttpStatusException;
import com.ellato.commons.http.HttpTimeoutException;
import com.ellato.protocol.zs.biz.WorkKeyRequest;
import com.ellato.protocol.zs.biz.WorkKeyResponse;
import com.ellato.protocol.zs.load.CreateOrderRequest;
import com.ellato.protocol.zs.load.CreateOrderResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

public class CreateLoadOrderTask extends BaseTask<Object,Integer,Integer> {
	private static final String TAG = CreateLoadOrderTask.class.getSimpleName();
	/**
	 * Receives progress and result messages; it is assigned from params[0] in doInBackground.
	 */
	private Handler mHandler;
	private String payWay;
	private String pwd;
	private String amount;
	
	public CreateLoadOrderTask(Context context) {
		mContext = context;
	}
	
	
	/** 根据支付方式，确定生成订单的url
	 * @return
	 */
	public String getOrderUrlByType(int orderType){
		// orderType picks the endpoint only when payFeeFor is 0; any other payFeeFor value sends
		// every order to the other-fee create URL. ICBC and unrecognised types return an empty
		// string, which doInBackground passes to doBytesPost unchanged.
		String url="";
		if(CustomerApplication.orderOnPayInfo.getPayFeeFor()==0){
			if(orderType==PayMode.PAY_MODE_ONLINE_PAY){
				// 在线支付
				url="http://203.0.113.27:9001/zs-business/createOrder/online.htm";
			}else if(orderType==PayMode.PAY_MODE_BAIDU_PAY){
				// 百度支付
				url="http://203.0.113.27:9001/zs-business/createOrder/baidu.htm";
			}else if(orderType==PayMode.PAY_MODE_ALI_PAY){
				// 支付宝支付
				url="http://203.0.113.27:9001/zs-business/createOrder/alipay.htm";
			}else if(orderType==PayMode.PAY_MODE_WEIXIN_PAY){
				// 微信支付
				url="http://203.0.113.27:9001/zs-business/createOrder/weixin.htm";
			}else if(orderType == PayMode.PAY_MODE_UNION_PAY){
				// 银联支付
				url="http://203.0.113.27:9001/zs-business/createOrder/unionpay.htm";
			}else if(orderType==PayMode.PAY_MODE_ICBC_PAY){
				// 工银e支付
				url="";
			}else{
				//其它支付
				url="";
			}
		}else{
			//其它缴费
			url="http://203.0.113.27:9001/zs-business/orderToOnline/create.htm";
		}
		return url;
	}
	
	/**
	 * 获取WorKey，用于加密在线支付密码
	 * @param cardNo
	 * @return
	 */
	private int getSessionKey(String cardNo){
		int status = 0;// 0成功，1签名错误，255异常，其余为服务器返回码
		// The network fetch runs only when sessionKeymanage has no key for this card, so a repeat
		// call for the same card returns 0 without any request.
		if(!CustomerApplication.sessionKeymanage.isKeyForCardExist(cardNo)){
			try {
				WorkKeyRequest req= new WorkKeyRequest();
				req.setCharset(charset);
				req.setSignType(signType);
				req.setCardNo(cardNo);

				// The signature is generated from the filled request's sign parameters and only
				// then set on the request.
				String sign=super.genSignature(req.builderSignParam());
				req.setSign(sign);
				String url ="http://203.0.113.27:9001/zs-business/workKey/get.htm";
				byte[] respBytes=HttpClientHelper.doBytesPost(url, gson.toJson(req).getBytes());
				String respStr=new String(respBytes);
				WorkKeyResponse resp=gson.fromJson(respStr, WorkKeyResponse.class);
				if(!"00".equals(resp.getRespCode())){
					msg=resp.getRespMsg();
					// A non-"00" code is returned as its integer value, e.g. "05" becomes 5; a
					// code that does not parse as an int throws inside the try and ends as 255.
					return Integer.parseInt(resp.getRespCode());
				}
				LogHelper.d(TAG, resp);
				// The signature is checked only once the code is "00", so error replies are
				// returned without this check.
				boolean fl=verifySignature(resp.builderSignParam());
				if(!fl){
					msg="签名数据错误！";
					return 1;
				}
				// Caching the key here is what lets encryptPwd in doInBackground find a key for
				// the same card number.
				CustomerApplication.sessionKeymanage.addNewCardKey(cardNo, resp.getKey());
			} catch (HttpTimeoutException e) {
				msg="连接超时！";
				e.printStackTrace();
				return 255;
			}catch (HttpStatusException e) {
				msg="状态异常！";
				e.printStackTrace();
				return 255;
			}catch (HttpAccessException e) {
				msg="无法连接网络！";
				e.printStackTrace();
				return 255;
			} catch (Exception e) {
				e.printStackTrace();
				msg="发生异常！";
				return 255;
			} 
		}
		return status;
	}
	
	
	@Override
	protected Integer doInBackground(Object... params) {
		Integer status = 0;
		
		// params must hold, in order, the Handler, the pay way as a decimal string and the online
		// password; these casts sit outside the try.
		mHandler=(Handler) params[0];
		payWay =(String) params[1];
		pwd=(String) params[2];

		// payMode from the shared order info decides whether a work key and encrypted password are
		// used, while payWay from params decides the endpoint URL.
		int payMode = CustomerApplication.orderOnPayInfo.getPayModeSelected();	
		String cardPayNo = null;
		
		try {
			if(payMode == PayMode.PAY_MODE_ONLINE_PAY){
				// 在线支付需用获得密钥
				cardPayNo = CustomerApplication.orderOnPayInfo.getOnLinePayCardId();
				System.err.println("cardNO......."+cardPayNo);
				// This must finish before encryptPwd below, which needs the key getSessionKey
				// caches for cardPayNo.
				status =getSessionKey(cardPayNo);
				if(status!=0){
					//获取密钥失败
					return status;
				}
			}

			
			// msg is assigned before publishing because onProgressUpdate sends the msg field with
			// the progress value 101.
			msg="开始生成订单";
			publishProgress(101);
			CreateOrderRequest req= new CreateOrderRequest();
			req.setCharset(charset);
			req.setSignType(signType);

			req.setSpCode("80010001");
			req.setPayWay(payWay);
		
			req.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
			
			// Both amounts go out as decimal strings of the stored values; the load amount is
			// later replaced by the amount the server returns.
			req.setLoadAmt(String.valueOf(CustomerApplication.orderOnPayInfo.getTransMoney()));
			req.setPayAmt(String.valueOf(CustomerApplication.orderOnPayInfo.getPayMoney()));
			
			if(payMode == PayMode.PAY_MODE_ONLINE_PAY){
				// 在线支付需用填加加密过的密码
				// 密码加密 生成请求信息
				String encryptedOnlinePwd =CustomerApplication.sessionKeymanage.encryptPwd(cardPayNo,pwd);
				
				req.setRet(encryptedOnlinePwd);
				CustomerApplication.orderOnPayInfo.setEncryptedOnlinePwd(encryptedOnlinePwd);
			}
			
			// Signing comes after every field, including the optional encrypted password, has been
			// set.
			String sign=super.genSignature(req.builderSignParam());
			req.setSign(sign);
			
			
			
			String reqstr= gson.toJson(req);
			
			String url="";
			 // payWay must parse as an int; a non-numeric value throws NumberFormatException and
			 // ends in the 255 branch.
			 url=getOrderUrlByType(Integer.parseInt(payWay));
			 byte[] respBytes=HttpClientHelper.doBytesPost(url, reqstr.getBytes());
			 String respStr=new String(respBytes);
			 
			 CreateOrderResponse resp=gson.fromJson(respStr, CreateOrderResponse.class);
			 if(!"00".equals(resp.getRespCode())){
				 msg="服务器返回状态异常:"+resp.getRespCode()+","+resp.getRespMsg();
				 return Integer.parseInt(resp.getRespCode());
			 }
			 // Unlike getSessionKey, the whole raw response text is passed to verifySignature
			 // here.
			 boolean fl=verifySignature(respStr);
			 if(!fl){
				 msg="签名数据错误！";
				 return 1;
			 }
			
			 // On success the handler receives the server's param string as msg with code 0.
			 msg=resp.getParam();
			 CustomerApplication.orderOnPayInfo.setOrderId(resp.getOrderNo());
			 CustomerApplication.orderOnPayInfo.setTerminalId(resp.getTermiNo());
			 // amt must be a decimal long string; a failed parse goes to the 255 branch after the
			 // order and terminal ids are already stored.
			 CustomerApplication.orderOnPayInfo.setTransMoney(Long.parseLong(resp.getAmt()));
			
		}catch (HttpTimeoutException e) {
			msg="连接超时！";
			e.printStackTrace();
			return 255;
		}catch (HttpStatusException e) {
			msg="状态异常！";
			e.printStackTrace();
			return 255;
		}catch (HttpAccessException e) {
			msg="无法连接网络！";
			e.printStackTrace();
			return 255;
		} catch (Exception e) {
			e.printStackTrace();
			msg="发生异常！";
			return 255;
		}
		return status;
		
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Both branches send msg with the result code, so the handler tells success from failure
		// by the code alone.
		if(result==0){
			MessageHandlerUtil.sendMessage(mHandler,msg,result);
		}else{
			MessageHandlerUtil.sendMessage(mHandler,msg,result);
		}
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// values[0] is the 101 published by doInBackground, sent as the message code with the
		// current msg.
		MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
	}
	
}
