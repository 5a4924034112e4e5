/*
 * Loads the gas bills for the account id passed as the "PayFeeUserId" extra, lists them, and sends
 * a tapped bill into the online payment flow. onCreate shows a progress dialog and starts
 * BillQueryTask, which replies through msgHandlerBillSearch; a what of 0 fills the header and the
 * list. Tapping a bill stores it in the static selectGasBill and marks the shared order as an
 * online payment for fee type 8. The tap then either opens card scanning or asks which online
 * account to use, and GasBillPayResultConfirmActivity later reads the static userId and
 * selectGasBill.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.BillQueryGasResponse;
import com.ellato.protocol.zs.biz.vo.GasDetail;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.adapter.GasBillRecordAdapter;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.BillQueryTask;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.MyProgressDialog;

import java.util.List;

public class GasBillDetailsActivity extends BaseActivity {

	private TextView tv_account_id;
	private TextView tv_account_name;
	private TextView tv_account_address;
	private TextView tv_account_district;
	private TextView tv_gas_records;
	private ListView listview_gas_bill_record;

	/**
	 * Static so that the result screen can show the account id, and overwritten on every onCreate.
	 */
	public static String userId;
	private Context mContext;

	/**
	 * Stays unset until a query succeeds; item clicks index into it, so it must be the same list
	 * the adapter shows.
	 */
	private List<GasDetail> gasRecList;
	private MyProgressDialog progressBar;
	public static GasDetail selectGasBill;
	private GasBillRecordAdapter adapter;
	/**
	 * Receives the query results. Code 101 carries a message and leaves the progress dialog open;
	 * every other code closes it and marks it finished with no report. Codes 254 and 255 get fixed
	 * toasts, and any other non-zero code puts its text in both the record-count line and a toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler msgHandlerBillSearch = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if ((progressBar != null) && (msg.what != 101))
				progressBar.dismss();
			switch (msg.what) {
			case 0:
				show_gas_bill_info((BillQueryGasResponse) msg.obj);
				break;
			case 101:
				ToastUtil.showToast(mContext, msg.obj.toString());
				break;
			case 255:
				ToastUtil.showToast(mContext, "未知异常");
				break;
			case 254:
				ToastUtil.showToast(mContext, "连接超时，请稍候再试！");
				break;
			default:
				tv_gas_records.setText(msg.obj.toString());
				ToastUtil.showToast(mContext, msg.obj.toString());
			}
			if (msg.what != 101)
				progressBar.setFinishAndNoNeedReport();
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_bill_details);

		mContext = this;

		Intent intent = this.getIntent();
		userId = intent.getStringExtra("PayFeeUserId");

		// Built before any bills exist; show_gas_bill_info supplies them later through setList.
		adapter = new GasBillRecordAdapter(this, gasRecList);

		initial_ui();

		search_gas_bill_detail();
	}

	/**
	 * Index 0 always scans a physical card and index 2 uses the logged-in user's bound card. Index
	 * 1 depends on bit 0x4: flag 0x6 also uses the bound card, while flag 0x3 sets the card
	 * physical type to 1 and opens OnReadCardInfoActivity.
	 */
	private void selectPayCardType(final byte onlineFlag) {
		String[] onlineName = {"实体卡联机账户支付", "虚拟卡联机账户支付", "登录用户绑定联机账户支付"};

		String[] onlinePayForSelected = CustomerApplication.prepareOnlineAccoutForSelect(
				onlineFlag, onlineName);
		new AlertDialog.Builder(mContext)
				.setTitle("请选择支付方式")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(onlinePayForSelected, 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								if (which == 0) {// 实体卡联机账户支付
									selectScanIcCardForPayGas();
								} else if (which == 2) {
									selectLoginInUserBoundCardForPayGas();
								} else if ((onlineFlag & 0x4) != 0) {
									selectLoginInUserBoundCardForPayGas();
								} else {
									Intent intent = new Intent(mContext,
											OnReadCardInfoActivity.class);
									CustomerApplication.cardInfo
											.setCardPhicicalType(1);
									startActivity(intent);
								}
							}
						})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * Sets the shared scan purpose to 8 before opening the scan screen.
	 */
	private void selectScanIcCardForPayGas() {
		CustomerApplication.scanPurpuse = 8;// 支付燃气费

		ToastUtil.showToast(mContext, "普通IC卡联机账户为当前煤气费账单支付！");
		Intent intent = new Intent(mContext,
				ScanOutsideCardActivity.class);
		startActivity(intent);
	}

	private void selectLoginInUserBoundCardForPayGas() {
		Intent intent = new Intent(mContext,
				EnsureTransMoneyActivity.class);
		// The order's online card is set to the user's bound card before the confirm screen opens.
		CustomerApplication.orderOnPayInfo.setOnLinePayCardId(
				CustomerApplication.userInfo.getBoundCard());
		startActivity(intent);
	}

	private void initial_ui() {
		tv_account_id = (TextView) findViewById(R.id.textview_account_id);
		tv_account_id.setText(userId);
		tv_account_name = (TextView) findViewById(R.id.textview_account_name);
		tv_account_address = (TextView) findViewById(R.id.textview_account_address);
		tv_account_district = (TextView) findViewById(R.id.textview_account_district);
		tv_gas_records = (TextView) findViewById(R.id.textview_gas_records);
		listview_gas_bill_record = (ListView) findViewById(R.id.listView_gas_records);
		listview_gas_bill_record.setAdapter(adapter);
		listview_gas_bill_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Stored first, so the result screen can read this bill's amount and penalty.
				selectGasBill = gasRecList.get(position);
				byte onlineFlag = CustomerApplication.getOnlineCardFlag();
				CustomerApplication.orderOnPayInfo
						.setPayFeeFor(8);
				CustomerApplication.orderOnPayInfo
						.setPayModeSelected(PayMode.PAY_MODE_ONLINE_PAY);
				// Flag 1 skips the chooser and goes straight to scanning, and any larger value
				// opens it. A flag of 0 or a negative byte makes the tap do nothing beyond storing
				// the bill and order settings.
				if (onlineFlag == 1) {
					selectScanIcCardForPayGas();
				} else if (onlineFlag > 1) {
					selectPayCardType(onlineFlag);
				}

			}
		});
	}

	private void show_gas_bill_info(BillQueryGasResponse bqwr) {
		tv_account_name.setText(bqwr.getAccountName());
		tv_account_id.setText(bqwr.getAccountNo());
		tv_account_address.setText(bqwr.getAddress());
		tv_account_district.setText(bqwr.getRegion());
		tv_gas_records.setText("共搜索到" + bqwr.getDetailList().size()
				+ "条燃气费账单，请点击选择缴费");

		progressBar.setFinish(true);
		progressBar.setNeedReport(false);

		// Replaced together with the adapter's list, so a clicked position maps to the row on
		// screen.
		gasRecList = bqwr.getDetailList();
		adapter.setList(gasRecList);
		adapter.notifyDataSetChanged();
	}

	private void search_gas_bill_detail() {
		// Created before the task starts because the handler dismisses it.
		progressBar = new MyProgressDialog(this, "请稍候", "正在查询您的燃气费账单，请稍候...", 0,
				msgHandlerBillSearch);
		progressBar.show();

		BillQueryTask bqt = new BillQueryTask(this);

		bqt.execute(msgHandlerBillSearch, userId, Constant.BILL_TYPE_GAS);

	}

}
