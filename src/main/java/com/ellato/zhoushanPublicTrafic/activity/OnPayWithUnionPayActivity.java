/*
 * Starts a UnionPay payment as soon as the screen opens. A background task chosen by payFeeFor
 * creates the order and posts the result to mHandler. When creation succeeds, mHandler launches
 * the UnionPay plugin with the returned transaction number. The plugin's answer comes back in
 * onActivityResult, which records a result tip on CustomerApplication.orderOnPayInfo and opens the
 * next screen.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.CreateLoadOrderTask;
import com.ellato.zhoushanPublicTrafic.syncTask.CreateSelfServiceOrderTask;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.CustomProgressDialog;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class OnPayWithUnionPayActivity extends Activity {
	private Context mContext;
	/**
	 * Shown while the order is created. It stays open for code 101 and closes on any other code.
	 */
	private CustomProgressDialog progressDialog;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_pay_with_union_pay);
        
        mContext = this;

        startUnionPay();
    }

	private void startUnionPay() {
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.show();
		
		int payFeeFor = CustomerApplication.orderOnPayInfo.getPayFeeFor();
		// Codes 0 and 2 create a load order with an empty password, and codes 3, 4 and 5 create a
		// self-service order. Any other value starts no task.
		if (payFeeFor == 0 || payFeeFor == 2) {
			CreateLoadOrderTask task = new CreateLoadOrderTask(this);
			task.execute(mHandler, String.valueOf(PayMode.PAY_MODE_UNION_PAY), "");					
		} else if (payFeeFor == 4 
				|| payFeeFor == 5
				|| payFeeFor == 3) {
			CreateSelfServiceOrderTask task = new CreateSelfServiceOrderTask(this);
			task.execute(mHandler, String.valueOf(PayMode.PAY_MODE_UNION_PAY));
		}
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
				// For code 0, msg.obj is the transaction number returned by order creation.
				String tn = (String) obj;
				Toast.makeText(mContext, "创建订单成功！", Toast.LENGTH_SHORT).show();
				String serverMode = "00";
				// The plugin is started from this activity, so its result is delivered to
				// onActivityResult below.
				UPPayAssistEx.startPayByJAR(OnPayWithUnionPayActivity.this,PayActivity.class, null, null, tn, serverMode);
				break;

			case 1:
				Toast.makeText(mContext, "创建订单失败！", Toast.LENGTH_SHORT).show();
				break;
				
			// Every code other than 0 and 1, including 101, is treated as progress text and shown
			// in the dialog.
			default:	//更新进度提示
				progressDialog.setMessage(obj.toString());
				break;
			}
		}
	}; 
	
	/**
	* @see android.app.Activity#onActivityResult(int, int,android.content.Intent)
	*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Without result data, no tip is recorded and the screen stays as it is.
		if (data == null) {
			return;
		}
		
		Intent intent = null;
		/*
		 * 支付控件返回字符串中的 pay_result 值： success：代表交易成功；
		 * fail：代表交易失败； cancel：代表交易取消
		 */
		String result = data.getExtras().getString("pay_result");
		if (result.equalsIgnoreCase("success")) {
			ToastUtil.showToast(mContext, " 支付成功！ ");
			// A successful payment takes the intent from CustomerApplication. Fail and cancel both
			// go to TransResultConfirmActivity.
			intent = CustomerApplication.getNextIntentAfterPaySuccess(mContext);
			CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：支付成功");
		} else if (result.equalsIgnoreCase("fail")) {
			ToastUtil.showToast(mContext, " 支付失败！ ");
			intent = new Intent(mContext, TransResultConfirmActivity.class);
			CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：支付失败");
		} else if (result.equalsIgnoreCase("cancel")) {
			ToastUtil.showToast(mContext, " 你已取消了本次订单的支付！ ");
			intent = new Intent(mContext, TransResultConfirmActivity.class);
			CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：支付取消");
		}
		
		if (intent != null)
			startActivity(intent); 
	}
}
