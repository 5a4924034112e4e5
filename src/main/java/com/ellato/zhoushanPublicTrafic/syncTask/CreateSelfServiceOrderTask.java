/*
 * Creates a self-service order for the current card as an Android background task and reports back
 * through a Handler. doInBackground takes the Handler and pay way, then builds and signs a
 * CreateOpenYearRequest from the shared card and order info. It posts the request and stores the
 * returned order number. It returns 0 only when the server answers "00" and the signature checks
 * out; every other path yields 1.
 */
package com.ellato.zhoushanPublicTrafic.syncTask;

import android.content.Context;
import android.os.Handler;

import com.ellato.commons.http.HttpClientHelper;
import com.ellato.protocol.zs.load.CreateOpenYearRequest;
import com.ellato.protocol.zs.load.CreateOpenYearResponse;
import com.ellato.zhoushanPublicTrafic.activity.CustomerApplication;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class CreateSelfServiceOrderTask extends BaseTask<Object,Integer,Integer> {
	private static final String TAG = CreateSelfServiceOrderTask.class.getSimpleName();
	private Handler mHandler;
	private String payWay;
	private String pwd;
	private String amount;
	
	public CreateSelfServiceOrderTask(Context context) {
		mContext = context;
	}
	
	
	@Override
	protected Integer doInBackground(Object... params) {
		// Starts at 1 and is set to 0 only as the last step of the try, so any earlier throw or
		// return leaves the failure code.
		Integer status = 1;
		
		mHandler=(Handler) params[0];
		// params must be the Handler and then the pay way string; no password is read.
		payWay =(String) params[1];
      
		try {
			msg="开始生成订单";
			publishProgress(101);
			String orderCreateUrl = "http://203.0.113.27:9001/zs-business/orderOpenYear/create.htm";
			CreateOpenYearRequest req= new CreateOpenYearRequest();
			req.setCharset(charset);
			req.setSignType(signType);
			
			req.setPayWay(payWay);
			
			req.setCardNo(CustomerApplication.cardInfo.getCardIdStr());
			
			req.setAmt(String.valueOf(CustomerApplication.orderOnPayInfo.getTransMoney()));
			req.setPayAmt(String.valueOf(CustomerApplication.orderOnPayInfo.getPayMoney()));
			// The operation type is the stored self-service type, sent as a decimal string.
			req.setOpeType(String.valueOf(CustomerApplication.orderOnPayInfo.getSelfServiceType()));
			
			String sign=super.genSignature(req.builderSignParam());
			req.setSign(sign);
			
			
			
			String reqstr= gson.toJson(req);
			
			byte[] respBytes=HttpClientHelper.doBytesPost(orderCreateUrl, reqstr.getBytes());
			String respStr=new String(respBytes);
			CreateOpenYearResponse resp=gson.fromJson(respStr, CreateOpenYearResponse.class);
			
			if(!"00".equals(resp.getRespCode())){
				msg="服务器返回状态异常:"+resp.getRespCode()+","+resp.getRespMsg();
				// The server's code and message stay in msg; throwing passes control to the
				// IOException catch, which leaves status at 1.
				throw new IOException("服务器返回状态异常");
			}

			boolean fl=verifySignature(respStr);
			if(!fl){
				msg="签名数据错误！";
				return 1;
			}
			
			msg=resp.getParam();
			CustomerApplication.orderOnPayInfo.setOrderId(resp.getOrderNo());
			status=0;
			
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		}  catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return status;
		
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Success and failure send the same msg and code pair; the handler distinguishes them by
		// the code.
		if(result==0){
			MessageHandlerUtil.sendMessage(mHandler,msg,result);
		}else{
			MessageHandlerUtil.sendMessage(mHandler,msg,result);
		}
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Forwards the progress value 101 with the current msg.
		MessageHandlerUtil.sendMessage(mHandler, msg, values[0]);
	}
	
}
