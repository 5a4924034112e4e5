/*
 * Confirms a pending payment before handing it to the activity for the chosen payment method.
 * Order data comes from the shared CustomerApplication.orderOnPayInfo: onCreate reads the pay mode
 * and resets the shared online balance to 0. initial_ui then fills the title and amounts, and for
 * water (7) or gas (8) orders adds a bill row that overwrites the order's pay money. For
 * online-account payment, getOnlineBallance asks for a password and runs GetOnlineBallanceTask,
 * whose result reaches getOnlineBallanceHandler. The confirm button compares pay money with that
 * balance before goToPayWithSelectPayMode starts the payment screen.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.vo.GasDetail;
import com.ellato.protocol.zs.biz.vo.WaterDetail;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.GetOnlineBallanceTask;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.CustomHeadLayout;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;
import com.ellato.zhoushanPublicTrafic.widgets.PasswordInputView;

/**
 * Reads and writes static state on CustomerApplication rather than intent extras, so
 * orderOnPayInfo must be filled before this activity starts.
 */
public class EnsureTransMoneyActivity extends BaseActivity {
	/**
	 * Copied once in onCreate from orderOnPayInfo; every later branch on the pay mode uses this
	 * copy.
	 */
	private int payMode;
	private TextView tvTransMoney, tvTotalPay, tvBillTitile, tvCommissionjin,
			tv_online_money;
	private Button btEnsureLoad;
	private LinearLayout llBillDetails;
	private PasswordInputView et_pwd;
	private RelativeLayout rl_online_moeny,rl_3money;
	private Context mContext;
	CustomHeadLayout chl;
	private MyProgressDialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ensure_trans_money);
		getWindow().addFlags(8192);
		mContext = this;
		payMode = CustomerApplication.orderOnPayInfo.getPayModeSelected();
		// Reset so a balance left from an earlier screen is never compared with this order; until
		// the balance query succeeds, any positive pay money fails the confirm button's check.
		CustomerApplication.onlineBallance = 0;
		initial_ui();
		if (payMode == PayMode.PAY_MODE_ONLINE_PAY) {
			getOnlineBallance();
		}

	}

	public void goToPayWithSelectPayMode() {
		Intent intent = null;
		// Each branch compares payMode with one PayMode constant; a mode that matches none leaves
		// intent null, and nothing is started.
		if (payMode == PayMode.PAY_MODE_ONLINE_PAY) {
			intent = new Intent(mContext, OnPayWithOnLinePayActivity.class);

		}
		if (payMode == PayMode.PAY_MODE_BAIDU_PAY) {
			intent = new Intent(mContext, OnPayWithBaiduPayActivity.class);

		} else if (payMode == PayMode.PAY_MODE_ALI_PAY) {
			intent = new Intent(mContext, OnPayWithAlipayActivity.class);

		} else if (payMode == PayMode.PAY_MODE_WEIXIN_PAY) {
			intent = new Intent(mContext, OnPayWithWeixinPayActivity.class);

		} else if (payMode == PayMode.PAY_MODE_UNION_PAY) {
			intent = new Intent(mContext, OnPayWithUnionPayActivity.class);

		} else if (payMode == PayMode.PAY_MODE_ICBC_PAY) {
			intent = new Intent(mContext, OnPayWithICBCPayActivity.class);

		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	// 确认交易界面显示水费账单详细信息
	private void show_water_bill_details(WaterDetail wb) {
		// Fills one inflated water-record row, formatting the money fields through
		// StringUtil.longMoney2String while the detail number, month and yield are shown as
		// returned. It then sets the order's pay money to amount plus penalty, e.g. 1000 + 50
		// gives 1050, before adding the row to llBillDetails.
		tvBillTitile.setText("户号" + WaterBillDetailsActivity.userId + "当前所缴水费账单详情");
		View convertView = getLayoutInflater().inflate(
				R.layout.list_item_water_record, null);
		TextView tv = (TextView) convertView
				.findViewById(R.id.textview_water_recId);
		tv.setText(wb.getDetailNo());
		tv = (TextView) convertView.findViewById(R.id.textview_water_month);
		tv.setText(wb.getMonth());
		tv = (TextView) convertView.findViewById(R.id.textview_water_num);
		tv.setText(wb.getWaterYield());
		tv = (TextView) convertView
				.findViewById(R.id.textview_water_last_surplus);
		tv.setText(StringUtil.longMoney2String(wb.getPreBalance()));
		tv = (TextView) convertView.findViewById(R.id.textview_water_money);
		tv.setText(StringUtil.longMoney2String(wb.getAmount()));
		tv = (TextView) convertView
				.findViewById(R.id.textview_water_current_surplus);
		tv.setText(StringUtil.longMoney2String(wb.getCurBlanace()));
		tv = (TextView) convertView.findViewById(R.id.textview_water_weiyuejin);
		tv.setText(StringUtil.longMoney2String(wb.getPenalSum()));
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(lllp);
		// 当前应缴
		CustomerApplication.orderOnPayInfo.setPayMoney(wb.getAmount()
				+ wb.getPenalSum());
		llBillDetails.addView(convertView);
	}

	// 确认交易界面显示燃气表账单详细信息
	private void show_gas_bill_details(GasDetail gd) {
		// Same as the water version, except that the previous and current meter readings are shown
		// unformatted, and the pay money becomes getAmt() plus getPenalSum().
		tvBillTitile.setText("户号" + GasBillDetailsActivity.userId + "当前所缴燃气账单详情");
		View convertView = getLayoutInflater().inflate(
				R.layout.list_item_gas_record, null);
		TextView tv = (TextView) convertView
				.findViewById(R.id.textview_gas_recId);
		tv.setText(gd.getDetailNo());
		tv = (TextView) convertView.findViewById(R.id.textview_gas_month);
		tv.setText(gd.getMonth());
		tv = (TextView) convertView.findViewById(R.id.textview_gas_last_surplus);
		tv.setText(gd.getPreMeter());
		tv = (TextView) convertView.findViewById(R.id.textview_gas_money);
		tv.setText(StringUtil.longMoney2String(gd.getAmt()));
		tv = (TextView) convertView
				.findViewById(R.id.textview_gas_current_surplus);
		tv.setText(gd.getCurMeter());
		tv = (TextView) convertView.findViewById(R.id.textview_gas_weiyuejin);
		tv.setText(StringUtil.longMoney2String(gd.getPenalSum()));
		LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		convertView.setLayoutParams(lllp);
		CustomerApplication.orderOnPayInfo
				.setPayMoney(gd.getAmt() + gd.getPenalSum());
		llBillDetails.addView(convertView);
	}

	/**
	 * 获取各个交易的标题
	 */
	private String showTransType() {
		String trips = "确认支付";
		// Maps the order's getPayFeeFor code to the header title; codes without a branch, such as
		// 1 or 6, keep the generic confirm title.
		int transType = CustomerApplication.orderOnPayInfo.getPayFeeFor();
		if (transType == 3) {
			trips = "开通自行车租赁确认";
		} else if (transType == 0) {
			trips = "电子钱包充值确认";
		} else if (transType == 2) {
			trips = "联机账户充值确认";
		} else if (transType == 4) {
			trips = "普陀山年卡开通或续费确认";
		} else if (transType == 5) {
			trips = "朱家尖年卡开通或续费确认";
		} else if (transType == 8) {
			trips = "煤气账单缴费确认";
		} else if (transType == 7) {
			trips = "水费账单缴费确认";
		}
		return trips;
	}

	// 初始化ui
	private void initial_ui() {
		// Must run after setContentView and after payMode is set, because the amount texts and the
		// online balance row depend on both.
		chl = (CustomHeadLayout) findViewById(R.id.custom_head_layout);
		chl.setTitile(showTransType());

		tvTransMoney = (TextView) findViewById(R.id.textView_trans_money); // 交易金额
		tvTransMoney.setText("交易金额："
				+ StringUtil.longMoney2String(CustomerApplication.orderOnPayInfo
						.getTransMoney()));
		tvTotalPay = (TextView) findViewById(R.id.textView_total_pay_money); // 总支付金额
		tvTotalPay.setText("支付金额："
				+ StringUtil.longMoney2String(CustomerApplication.orderOnPayInfo
						.getPayMoney()));

		tvCommissionjin = (TextView) findViewById(R.id.textView_commission_money);
		// payNames is indexed directly by the selected pay mode, so that mode value has to be a
		// valid index into the array.
		tvCommissionjin.setText(PayMode.payNames[CustomerApplication.orderOnPayInfo
				.getPayModeSelected()]
				+ "收取手续费："
				+ StringUtil.longMoney2String(CustomerApplication.orderOnPayInfo
						.getCommissionMoney()));

		btEnsureLoad = (Button) findViewById(R.id.button_ensure_load); // 确认支付
		btEnsureLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Refuses and closes the screen when pay money exceeds the online balance, e.g.
				// 1050 against 1000; an equal balance passes. Other pay modes skip the check.
				if (payMode == PayMode.PAY_MODE_ONLINE_PAY) {
					if (CustomerApplication.orderOnPayInfo.getPayMoney() > CustomerApplication.onlineBallance) {
						ToastUtil.showToast(mContext,
								"联机账户余额不足，请重新选择金额，支付方式或其他卡的联机账户！");
						finish();
					} else {
						goToPayWithSelectPayMode();
					}
				} else {
					goToPayWithSelectPayMode();
				}
			}
		});
		rl_3money = (RelativeLayout) findViewById(R.id.relativelayout_3money);
		llBillDetails = (LinearLayout) findViewById(R.id.linearlayout_bill_detials_content);
		tvBillTitile = (TextView) findViewById(R.id.textview_bill_details_titile);
		int payFeeFor = CustomerApplication.orderOnPayInfo.getPayFeeFor();
		// Bill payments hide the cash area and the three-amount row and show the selected bill,
		// read from static fields of the water and gas detail activities, so those must be set
		// first.
		if (payFeeFor == 7 || payFeeFor == 8) {
			chl.setShowCashLayoutVisibility(View.GONE);
			rl_3money.setVisibility(View.GONE);
			if (payFeeFor == 7) {
				show_water_bill_details(WaterBillDetailsActivity.selectWaterBill);
			} else {
				show_gas_bill_details(GasBillDetailsActivity.selectGasBill);
			}
			llBillDetails.setVisibility(View.VISIBLE);
			tvBillTitile.setVisibility(View.VISIBLE);
			if (payMode == PayMode.PAY_MODE_ONLINE_PAY) {
				chl.setCardIdText("3160"
						+ CustomerApplication.orderOnPayInfo.getOnLinePayCardId());
			}
		} else {
			llBillDetails.setVisibility(View.INVISIBLE);
			tvBillTitile.setVisibility(View.INVISIBLE);
		}
		rl_online_moeny = (RelativeLayout) findViewById(R.id.relativelayout_online_money); // 联机账户余额
		// tv_online_money is looked up only in online-pay mode, and the handler that writes to it
		// runs only after the query started in that mode.
		if (payMode == PayMode.PAY_MODE_ONLINE_PAY) {
			tv_online_money = (TextView) findViewById(R.id.textView_online_money);
			tv_online_money.setText("联机账户余额："
					+ StringUtil.longMoney2String(CustomerApplication.onlineBallance));
		} else {
			rl_online_moeny.setVisibility(View.GONE);
		}

	}

	/**
	 * Created as a field on the main thread, so its messages are handled there and may touch
	 * views; it is handed both to MyProgressDialog and to GetOnlineBallanceTask.
	 */
	Handler getOnlineBallanceHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Every message except what 101 closes the progress dialog, and the same test guards
			// setFinishAndNoNeedReport below, so a 101 message leaves the dialog running.
			if (progressBar != null && msg.what != 101) {
				progressBar.dismss();
			}
			switch (msg.what) {
			case 0:
				// A what of 0 carries the balance as a decimal string in msg.obj; it becomes the
				// shared balance that the confirm button compares with the pay money.
				CustomerApplication.onlineBallance = Long.parseLong((String) msg.obj);
				tv_online_money.setText("联机账户余额："
						+ StringUtil
								.longMoney2String(CustomerApplication.onlineBallance));
				break;
			case 254:
				// 254 shows a fixed timeout text, while 255 and every other code show msg.obj,
				// which must be a String for the cast.
				ToastUtil.showToast(mContext, "操作超时！");
				break;
			case 255:
				ToastUtil.showToast(mContext, (String) msg.obj);
				break;

			default:
				ToastUtil.showToast(mContext, (String) msg.obj);
				break;
			}
			if (msg.what != 101) {
				progressBar.setFinishAndNoNeedReport();
			}
		}

	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the password saved when the balance query started, so it does not stay in shared
		// application state after this screen is gone.
		CustomerApplication.onlinePwd = null;
	}

	// 输入联机账户密码后查询联机账户余额
	public void getOnlineBallance() {
		// A new password view is made on each call and captured by the listener, which reads it
		// when the positive button is pressed.
		et_pwd = new PasswordInputView(mContext, null);
		et_pwd.setInputType(InputType.TYPE_CLASS_PHONE);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				String onlinePwd = et_pwd.getText().toString().trim();
				// Only the trimmed length is checked: anything other than six characters closes
				// the dialog with a hint and sends no query, and the prompt is not shown again.
				if (onlinePwd.length() != 6) {
					ToastUtil.showToast(mContext, "密码为需为6位纯数字！");
					dialogInterface.dismiss();
				} else {
					progressBar = new MyProgressDialog(mContext, "",
							"正在查询联机账户余额，请稍候...",
							0,
							getOnlineBallanceHandler);
					progressBar.show();
					GetOnlineBallanceTask task = new GetOnlineBallanceTask(mContext);
					Log.e("GetOnlineBallanceTask",
							CustomerApplication.orderOnPayInfo.getOnLinePayCardId());
					// Stored in the shared field that onDestroy clears, and passed to the task
					// together with the card id.
					CustomerApplication.onlinePwd = onlinePwd;
					task.execute(
							getOnlineBallanceHandler,
							CustomerApplication.orderOnPayInfo.getOnLinePayCardId(),
							onlinePwd); // 异步
				}
			}
		};
		// The title shows the last four characters of the online card id, so the id must have at
		// least four characters.
		String onLinePayCardId = CustomerApplication.orderOnPayInfo
				.getOnLinePayCardId();
		new AlertDialog.Builder(this)
				.setTitle(
						"请输入后四位("
								+ onLinePayCardId.substring(onLinePayCardId
										.length() - 4) + ")"
								+ "联机账户密码").setIcon(android.R.drawable.ic_dialog_info)
				.setView(et_pwd).setPositiveButton("确定", listener)
				.setNegativeButton("取消", null).show();
	}
}
