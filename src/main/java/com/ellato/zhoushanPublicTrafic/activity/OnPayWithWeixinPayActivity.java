/*
 * Starts a WeChat payment as soon as the screen opens. A background task chosen by payFeeFor
 * creates the order and reports to mHandler. On success, the order data arrives as a string of
 * key=value pairs joined by "&". doWeixin parses that string into a PayReq, and sendPayReq hands
 * the request to the IWXAPI created in onCreate.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.CreateLoadOrderTask;
import com.ellato.zhoushanPublicTrafic.syncTask.CreateSelfServiceOrderTask;
import com.ellato.zhoushanPublicTrafic.widgets.CustomProgressDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class OnPayWithWeixinPayActivity extends Activity {
	private PayReq req;
	/**
	 * Created in onCreate, before any order task runs, so it already exists when sendPayReq is
	 * called.
	 */
	private IWXAPI msgApi;
	private CustomProgressDialog progressDialog;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_pay_with_weixin_pay);

        msgApi = WXAPIFactory.createWXAPI(this, null);
        // Registered once at creation. sendPayReq registers again with the appid taken from the
        // order data.
        msgApi.registerApp("YOUR_WEIXIN_APP_ID");
        submitWeixinPayOrder();
    }

	private void submitWeixinPayOrder() {
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.show();
		
		int payFeeFor = CustomerApplication.orderOnPayInfo.getPayFeeFor();
		// Codes 0 and 2 create a load order with an empty password, and codes 3, 4 and 5 create a
		// self-service order. Any other value starts no task.
		if (payFeeFor == 0 || payFeeFor == 2) {
			CreateLoadOrderTask task = new CreateLoadOrderTask(this);
			task.execute(mHandler, String.valueOf(PayMode.PAY_MODE_WEIXIN_PAY), "");					
		} else if (payFeeFor == 4 
				|| payFeeFor == 5
				|| payFeeFor == 3) {
			CreateSelfServiceOrderTask task = new CreateSelfServiceOrderTask(this);
			task.execute(mHandler, String.valueOf(PayMode.PAY_MODE_WEIXIN_PAY));
		}
	}
	
	/**
	 * 开始请求微信支付
	 * @param payInfo 以&分隔的key=value支付参数串
	 */
	private void doWeixin(String payInfo){
		Toast.makeText(this, "开始微信支付....", Toast.LENGTH_SHORT).show();
		System.out.println("开始微信....");
		
		Map<String,String> map = new HashMap<String, String>();
		// For example, "appid=a1&prepayid=p9&sign=s2" yields the entries appid→a1, prepayid→p9 and
		// sign→s2. If a key repeats, the later pair wins.
		String[] strs = payInfo.split("&");
		for(String str : strs) {
			String[] s1 = str.split("=");
			map.put(s1[0], s1[1]);
			System.out.println(s1[0]+":微信.支付:"+s1[1]);
		}

	    // Every PayReq field except packageValue comes from the parsed map. A missing key leaves
	    // that field null.
	    String appId = map.get("appid");
		req = new PayReq();
		req.appId = appId;
		req.partnerId = map.get("partnerid");
		req.prepayId = map.get("prepayid");
		// packageValue is always the fixed value "Sign=WXPay" and is not read from the order data.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = map.get("noncestr");
		req.timeStamp = map.get("timestamp");
		req.sign = map.get("sign");
		sendPayReq(appId, req);
	}

	private void sendPayReq(String appId, PayReq req){
		// Both results are only printed. The request is sent even if registration returns false.
		boolean b = msgApi.registerApp(appId);
		System.out.println(b+"<-开始微信.支付(registerApp):"+appId);
		b = msgApi.sendReq(req);
		System.out.println(b+"<-开始微信.支付(registerApp):"+appId);
	}
	
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what!=101&&progressDialog!=null){
				progressDialog.dismiss();
			}
			
			Object obj = msg.obj;
			System.out.println(msg.what+"------handler="+msg.obj);
			switch (msg.what) {
			case 0:
				// For code 0, msg.obj is the key=value string that doWeixin parses.
				String tn = (String) obj;
				Toast.makeText(OnPayWithWeixinPayActivity.this, "创建订单成功！", Toast.LENGTH_SHORT).show();
				doWeixin(tn);
				
				break;

			case 1:
				Toast.makeText(OnPayWithWeixinPayActivity.this, "创建订单失败！", Toast.LENGTH_SHORT).show();
				break;
				
			// Every code other than 0 and 1, including 101, is treated as progress text and shown
			// in the dialog.
			default:	//更新进度提示
				progressDialog.setMessage(obj.toString());
				break;
			}
		}
	}; 
}
