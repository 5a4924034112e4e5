/*
 * Creates a Baidu Pay order in the background, then pays it through the Baidu Pay SDK. On
 * creation, the activity shows a progress dialog and picks an order-creation task by the pending
 * order's fee type. The task reports back through the handler: code 0 carries the order string,
 * which is passed to the SDK; code 1 means creation failed; other codes set the dialog text. The
 * SDK callback then sends the payment state code to a toast, the next screen after success, or the
 * result confirmation screen.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.android.pay.PayCallBack;
import com.baidu.paysdk.api.BaiduPay;
import com.ellato.android.card.service.TagIsoService;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.CreateLoadOrderTask;
import com.ellato.zhoushanPublicTrafic.syncTask.CreateSelfServiceOrderTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.widgets.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class OnPayWithBaiduPayActivity extends Activity {
	
	/**
	 * Set in onCreate before the order task starts, because the handler and the payment callback
	 * both use it for toasts and intents.
	 */
	private Context mContext;

	/**
	 * 进度条
	 */
	private CustomProgressDialog progressDialog;

	/**
	 * 电子钱包服务调用
	 */
	protected TagIsoService isoService;

	/**
	 * 消息监听
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 进行消息的处理
			if (msg.what != 101 && progressDialog != null)
				progressDialog.dismiss();// 关闭进度条

			Object obj = msg.obj;
			System.out.println(msg.what + "------handler=" + msg.obj);
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, "创建订单成功！", Toast.LENGTH_SHORT).show();
				doBaiduPay((String) obj);
				break;
			case 1:
				Toast.makeText(mContext, "创建订单失败！", Toast.LENGTH_SHORT).show();
				break;
			default:
				progressDialog.setMessage(obj.toString());
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_on_pay_with_baidu_pay);
		
		mContext = this;
		
		submitBaiduPayOrder();
		
	}

	/**
	 * 调用后台接口生成百度支付订单
	 */
	private void submitBaiduPayOrder() {
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.show();

		int payFeeFor = CustomerApplication.orderOnPayInfo.getPayFeeFor();
		// Fee types 0 and 2 use the load-order task, which takes an extra empty argument; 3, 4 and
		// 5 use the self-service task. Any other value starts no task, so the dialog stays shown.
		if (payFeeFor == 0
				|| payFeeFor == 2) {
			CreateLoadOrderTask task = new CreateLoadOrderTask(this);
			task.execute(mHandler, String.valueOf(PayMode.PAY_MODE_BAIDU_PAY),
					"");
		} else if (payFeeFor == 4
				|| payFeeFor == 5
				|| payFeeFor == 3) {
			CreateSelfServiceOrderTask task = new CreateSelfServiceOrderTask(
					this);
			task.execute(mHandler, String.valueOf(PayMode.PAY_MODE_BAIDU_PAY));
		}
	}

	/**
	 * 调用百度支付，进行支付
	 * 
	 * @param orderInfo
	 */
	private void doBaiduPay(String orderInfo) {
		// The empty map is passed to the SDK as its extra parameters.
		Map<String ,String> map = new HashMap<>();
		BaiduPay.getInstance().doPay(this, orderInfo, new PayCallBack() {

			@Override
			public boolean isHideLoadingDialog() {
				return true; // 设置为true 不显示百度钱包自带的loading页面
			}

			@Override
			public void onPayResult(int stateCode, String payDesc) {
				handlepayResult(stateCode, payDesc);
			}
		}, map);

	}

	
	private void handlepayResult(int stateCode, String payDesc) {
		switch (stateCode) {
		case 0:
			Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
			Intent intent = CustomerApplication.getNextIntentAfterPaySuccess(mContext);
			startActivity(intent);
			break;
		case 1:// 支付处理中
			Toast.makeText(mContext, "支付处理中，请稍候！", Toast.LENGTH_SHORT).show();
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:// 跳转交易结果确认界面
			Intent i = new Intent(mContext, TransResultConfirmActivity.class);
			CustomerApplication.orderOnPayInfo.setTransResTips("交易结果："
					+ Constant.PAY_DEAL_RESULT[stateCode]);
			startActivity(i);
			break;
		default:
			// Any state outside 0 to 6 shows its raw code in the failure toast.
			Toast.makeText(mContext, "支付失败" + stateCode, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
