/*
 * Shows the result of a card top-up or service activation recorded in
 * CustomerApplication.orderOnPayInfo, picking the title and the success or failure image from the
 * payment purpose and write-card result. For online account top-up (purpose 2) it also queries the
 * platform in the background and updates the balance and result text when msgHandler gets the
 * reply. onCreate reads the write-card result before building the UI, and initial_ui calls
 * setTitile before the retry check because setTitile assigns payFeeFor. The button either returns
 * to the screen for that purpose or, when a retry is allowed, reopens card scanning.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.OrderOnPayInfo;
import com.ellato.zhoushanPublicTrafic.syncTask.OnlineLoadResultQueryTask;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.CustomHeadLayout;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

public class TransResultConfirmActivity extends Activity {

	private static final String TAG = "LoadResultConfirmActivity";

	private CustomHeadLayout chl;

	private Context mContext;

	private ImageView img_loadMoney;
	private ImageView img_trans_success;
	private ImageView img_trans_failed;
	private TextView tvLoadRes;
	private Button btLoadResConfirm;

	// 写卡结果
	private int transRes;

	// 充值用途
	private int payFeeFor;

	private MyProgressDialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trans_result_confirm);
		mContext = this;
		// Must be read before initial_ui, whose retry check depends on transRes.
		transRes = CustomerApplication.orderOnPayInfo.getWriteCardRes();
		initial_ui();
		// 在线联机充值，隐藏的金额在此查询
		getTransResultFromPlatform();
	}

	/**
	 * 开通结果图像处理
	 */
	private void show_accord_result() {
		// Any transRes other than WRITE_CARD_RES_WRITE_SUCCESS shows the failure image, so every
		// unsuccessful state looks the same here.
		chl.setShowCashLayoutVisibility(View.GONE);
		img_loadMoney.setVisibility(View.GONE);
		if (transRes == OrderOnPayInfo.WRITE_CARD_RES_WRITE_SUCCESS) {
			img_trans_failed.setVisibility(View.GONE);
		} else {
			img_trans_success.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据不同的充值用途设定不同的标题
	 */
	private void setTitile() {
		String titile = "交易结果提示";
		// This assignment feeds the retry check in initial_ui and the click listener, so setTitile
		// must run before either.
		payFeeFor = CustomerApplication.orderOnPayInfo.getPayFeeFor();
		// Purposes 0 and 2 hide both result images. Purposes 3 to 5 show one of them. Any other
		// value keeps the generic title and leaves every image visible.
		switch (payFeeFor) {
		case 0:
			titile = "电子钱包充值结果";
			img_trans_success.setVisibility(View.GONE);
			img_trans_failed.setVisibility(View.GONE);
			break;
		case 2:
			titile = "联机账户充值结果";
			img_trans_success.setVisibility(View.GONE);
			img_trans_failed.setVisibility(View.GONE);
			break;
		case 3:
			titile = "自行车租赁开通结果";
			show_accord_result();
			break;
		case 4:
			titile = "普陀山年卡开通结果";
			show_accord_result();
			break;
		case 5:
			titile = "朱家尖年卡开通结果";
			show_accord_result();
			break;
		}
		chl.setTitile(titile);

	}

	private void initial_ui() {
		img_loadMoney = (ImageView) findViewById(R.id.imageView_loadMoney);
		img_trans_success = (ImageView) findViewById(R.id.imageView_open_success);
		img_trans_failed = (ImageView) findViewById(R.id.imageView_open_failed);
		chl = (CustomHeadLayout) findViewById(R.id.custom_head_layout);
		setTitile(); // 根据开通情况设定显示内容
		// 修改提示信息
		tvLoadRes = (TextView) findViewById(R.id.textView_load_result);
		tvLoadRes.setText(CustomerApplication.orderOnPayInfo.getTransResTips());
		Log.d(TAG, "222222222222222222222222222222222222");
		btLoadResConfirm = (Button) findViewById(R.id.button_load_res_confirm);
		// The label doubles as the button's state: the click listener compares it with "确认" to
		// choose between leaving and retrying.
		btLoadResConfirm.setText("确认"); // 默认
		// 已付款但未写卡成功且尚未重试过时，允许重试写卡（联机账户充值除外）
		if (CustomerApplication.cardInfo.getCardPhicicalType() == 0
				&& (transRes == OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS ||
				transRes == OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS_WRITE_FAILED)
				&& payFeeFor != 2
				&& CustomerApplication.orderOnPayInfo.getReWriteNums() == 0) {
			// Example: physical type 0, transRes PAY_SUCCESS_WRITE_FAILED, payFeeFor 0 and
			// reWriteNums 0 give "请重试". After that retry reWriteNums is 1, so the next visit shows
			// "确认".
			btLoadResConfirm.setText("请重试");
		}
		btLoadResConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				if (btLoadResConfirm.getText().toString().equals("确认")) {
					if (payFeeFor == 4) {
						intent = new Intent(TransResultConfirmActivity.this,
								PutuoshanCardActivity.class);
					} else if (payFeeFor == 5) {
						intent = new Intent(TransResultConfirmActivity.this,
								ZhujiajianCardActivity.class);
					} else if (payFeeFor == 3) {
						intent = new Intent(TransResultConfirmActivity.this,
								BikeRentServiceActivity.class);
					} else {
						intent = new Intent(TransResultConfirmActivity.this,
								MainActivity.class);
					}
				} else { // 重试：重新读卡后再次写卡
					// scanPurpuse tells the scan screen which write to repeat after reading the
					// card: 17 for the e-wallet, 18 for every other purpose.
					if (payFeeFor == 0) { // 电子钱包读卡退出后再次进入写卡操作

						CustomerApplication.scanPurpuse = 17;
					} else { // 其他用途，同上
						CustomerApplication.scanPurpuse = 18;
					}
					// Marks the single allowed retry, so the retry condition in initial_ui fails
					// on the next result screen.
					CustomerApplication.orderOnPayInfo.setReWriteNums(1);
					intent = new Intent(TransResultConfirmActivity.this,
							ScanOutsideCardActivity.class);
				}
				// CLEAR_TOP drops activities above the target if it is already in the task, and
				// finish() removes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				TransResultConfirmActivity.this.finish();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler msgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 只有正常查询余额的时候需要进度条
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}

			switch (msg.what) {
			case 0:

				ToastUtil.showToast(mContext, "操作已成功！");
				if (CustomerApplication.orderOnPayInfo.getPayFeeFor() == 2) {
					// For message 0, msg.obj carries the balance as a decimal string of a long
					// amount, which longMoney2String formats for display.
					chl.setCurrentCash("联机账户余额："
							+ StringUtil.longMoney2String(Long
									.parseLong((String) msg.obj)));
					tvLoadRes.setText("交易结果：已成功！");
				}
				break;

			case 254:
				// 连接超时
				ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
				tvLoadRes.setText("交易结果：已超时，请注意对账！");
				break;
			case 255:
				// 其他错误
				ToastUtil.showToast(mContext, "未知异常！");
				tvLoadRes.setText("交易结果：未确认，请注意对账！");
				break;
			default:
				// Other codes carry the error text in msg.obj, shown both as a toast and in the
				// result line.
				ToastUtil.showToast(mContext, (String) msg.obj);
				tvLoadRes.setText("交易结果：" + (String) msg.obj);
				break;
			}

			// 当不是处于充值等待界面的时候就终止
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Consumes the back key's release, so the screen is normally left through the confirm
		// button.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {

			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onRestart() {
		Log.e("log", "confirm on restart..............................");
		super.onRestart();

	}

	/**
	 * 在线充值查询结果
	 */
	private void getTransResultFromPlatform() {
		// Only online account top-up queries the platform. Other purposes keep the stored
		// transResTips text.
		if (CustomerApplication.orderOnPayInfo.getPayFeeFor() == 2) {
			// The dialog and the task share msgHandler, so the task's result message reaches the
			// handler, which updates the dialog and the view.
			progressBar = new MyProgressDialog(mContext, null, "查询联机充值结果...",
					0, msgHandler);
			progressBar.show();
			OnlineLoadResultQueryTask task = new OnlineLoadResultQueryTask(
					mContext);
			task.execute(msgHandler);
		}
	}

}
