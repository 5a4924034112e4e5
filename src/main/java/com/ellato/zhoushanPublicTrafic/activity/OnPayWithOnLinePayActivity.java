/*
 * Collects a six-digit payment password and submits the pending order held in
 * CustomerApplication.orderOnPayInfo, using a background task chosen by its payFeeFor value. Each
 * task reports back through msgHandler. The handler closes the progress dialog unless the code is
 * 101, stores a result tip on orderOnPayInfo, and asks getNextIntent which screen to open next.
 * Water and gas responses are kept in the public static fields resp and respGas. onResume submits
 * without a tap when CustomerApplication.onlinePwd holds six characters.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.GasBillPayResponse;
import com.ellato.protocol.zs.biz.WaterBillPayResponse;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.CreateLoadOrderTask;
import com.ellato.zhoushanPublicTrafic.syncTask.GasBillPayTask;
import com.ellato.zhoushanPublicTrafic.syncTask.WaterBillPayTask;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;
import com.ellato.zhoushanPublicTrafic.widgets.PasswordInputView;

public class OnPayWithOnLinePayActivity extends Activity implements View.OnClickListener {
	private Button btPay;
	private TextView  tvPayMoney, tvPayCardId;
	private PasswordInputView etPwd;
	private Context mContext;
	private MyProgressDialog progressBar;
	/**
	 * Cached when an order is submitted, because getNextIntent reads it later when the task's
	 * message arrives.
	 */
	private int payFeeFor;
	/**
	 * Set by getNextIntent to the task's response when the code is 0, and to null for any other
	 * final code.
	 */
	public static WaterBillPayResponse resp;
	public static GasBillPayResponse respGas;
	private RelativeLayout rl_user_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_on_pay_with_on_line_pay);
		// FLAG_SECURE blocks screenshots of this window while the password is typed.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		mContext = this;
		
		initial_ui();
	}
	
	@Override
    protected void onResume() {
    	super.onResume();
    	
    	// A preset password is used once: it is cleared before submitting, so a later resume does
    	// not submit again. A value of any other length is left untouched.
    	if(CustomerApplication.onlinePwd != null && CustomerApplication.onlinePwd.length() == 6) {
    		etPwd.setText(CustomerApplication.onlinePwd);
    		CustomerApplication.onlinePwd = null;
    		submitOnlinePayOrder(etPwd.getText().toString().trim());
    	}
    }

	// 获取界面控件
	private void initial_ui() {
		tvPayMoney = (TextView) findViewById(R.id.textview_pay_money);
		// The amount is formatted from the stored long by StringUtil.longMoney2String.
		tvPayMoney.setText("支付金额：" + StringUtil.longMoney2String(CustomerApplication.orderOnPayInfo.getPayMoney()));
		
		tvPayCardId = (TextView) findViewById(R.id.textview_pay_card_id);
		String payCardId = CustomerApplication.orderOnPayInfo.getOnLinePayCardId();
		// Only the last four characters are shown, e.g. card id "6222001234" displays
		// "卡号后四位(1234)".
		tvPayCardId.setText("卡号后四位(" + payCardId.substring(payCardId.length() - 4) + ")");
		
		rl_user_pwd = (RelativeLayout) findViewById(R.id.rl_user_pwd);
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.login_anim);
		anim.setFillAfter(true); // 设置动画结束后保持动画最后状态
		rl_user_pwd.startAnimation(anim);
		
		etPwd = (PasswordInputView) findViewById(R.id.et_online_pwd);
		
		btPay = (Button) findViewById(R.id.bt_ensure_pay);
		btPay.setOnClickListener(this);
	}
	
	private void submitOnlinePayOrder(String pwd) {
		// The dialog gets msgHandler, the same handler every task posts its result to.
		progressBar = new MyProgressDialog(mContext, null, "正在提交支付订单...", 0, msgHandler);
		progressBar.show();
		
		payFeeFor = CustomerApplication.orderOnPayInfo.getPayFeeFor();
		// Only payFeeFor 0, 7 and 8 start a task. For any other value, nothing is submitted.
		if (payFeeFor == 0) {	//线上支付
			CreateLoadOrderTask task = new CreateLoadOrderTask(this);
			// The online pay mode is passed as a string together with the password.
			task.execute(msgHandler, String.valueOf(PayMode.PAY_MODE_ONLINE_PAY), pwd);					
		} else {
			if (payFeeFor == 7) {	//城市服务
				WaterBillPayTask wbTask = new WaterBillPayTask(this);
				wbTask.execute(msgHandler, pwd);
			} else if(payFeeFor == 8){
				GasBillPayTask gasTask = new GasBillPayTask(this);
				gasTask.execute(msgHandler, pwd);	
			}
		}
	}

	@Override
	public void onClick(View v) {
		// 支付密码须为6位
		String pwd = etPwd.getText().toString().trim();
		// Only the trimmed length is checked. For example, "12345" shows a toast and nothing is
		// submitted.
		if(pwd.length()!=6){
			ToastUtil.showToast(mContext, "支付密码为6位纯数字！");
			return;
		}
		
		submitOnlinePayOrder(pwd);
	}
	
	private Handler msgHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Code 101 means the trade is still in progress, so the dialog stays open. Every other
			// code ends it.
			if(progressBar!=null&&msg.what!=101)
			progressBar.dismss();
			
			// Code 0 gets no toast. Codes 254, 255 and 101 use fixed texts. Any other code treats
			// msg.obj as the error text to show and store.
			switch (msg.what) {
			case 0:
				break;
			default:
				ToastUtil.showToast(mContext,(String)msg.obj);
				CustomerApplication.orderOnPayInfo.setTransResTips((String)msg.obj);
				break;
			case 254:
				ToastUtil.showToast(mContext,"连接超时，请稍候再试！");
				CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：连接超时，请稍候再试！");
				break;
			case 255:
				ToastUtil.showToast(mContext,"未知异常");
				CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：未知异常！");
				break;
			case 101:
				ToastUtil.showToast(mContext,"交易进行中，请稍候...");
				CustomerApplication.orderOnPayInfo.setTransResTips("交易进行中，请稍候...");
				break;
			}
			//交易结束后标记进度框完成，无需上报
			if(msg.what!=101) progressBar.setFinishAndNoNeedReport();
			
			// A null intent, as for code 101, keeps the user on this screen.
			Intent intent = getNextIntent(msg);
			if(intent != null) 
				startActivity(intent);
		}

		
	};
	
	private Intent getNextIntent(Message msg) {
		Intent intent = null;
		if (msg.what != 101) {	//非轮询操作
			if (payFeeFor == 0) {	//线上支付，有交易结果确认
				intent = new Intent(mContext,
						TransResultConfirmActivity.class);
				// A successful online payment takes the intent from CustomerApplication. Failures
				// keep TransResultConfirmActivity.
				if (msg.what == 0)
					intent = CustomerApplication.getNextIntentAfterPaySuccess(mContext); 
			} else if (payFeeFor == 7) {	//城市服务，交易结果确认	
				// For example, code 254 stores null here but still opens the water result screen.
				resp = msg.what == 0 ? (WaterBillPayResponse) msg.obj : null;
				intent = new Intent(mContext,
						WaterBillPayResultConfirmActivity.class);
			} else if (payFeeFor == 8) {	//城市服务，交易结果确认	
				respGas = msg.what == 0 ? (GasBillPayResponse) msg.obj : null;
				intent = new Intent(mContext,
						GasBillPayResultConfirmActivity.class);
			} 
		}
		
		return intent;
	}
};
