/*
 * Shows the result of paying the gas bill chosen in GasBillDetailsActivity, based on whether
 * OnPayWithOnLinePayActivity.respGas is set. If it is set, the success panel is filled from that
 * response and from the selected bill. If it is not, the failure panel shows the selected bill as
 * one inflated record row. Saving renders the outer layout to a JPEG, adds it to the media store
 * and reveals the close button. Closing returns to PayForGasBillActivity, and the back key cannot
 * leave this screen.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellato.protocol.zs.biz.vo.GasDetail;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.StringUtil;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GasBillPayResultConfirmActivity extends Activity implements
		View.OnClickListener {

	private RelativeLayout rl_out;
	private Button bt_save;
	private Button bt_close;
	private TextView tv_close;
	private RelativeLayout rl_success;

	private RelativeLayout rl_failed;

	private TextView tv_family_id;
	private TextView tv_detail_record_id;
	private TextView tv_pay_month;
	private TextView tv_pre_record;
	private TextView tv_cur_record;
	private TextView tv_trans_money;
	private TextView tv_penalty_money;
	private TextView tv_pay_mode;
	private TextView tv_trans_id;
	private TextView tv_pay_time;
	private TextView tv_pay_monty;

	private String imgSavedDir;
	private Context mContext;

	private TextView tvBillTitile;
	private LinearLayout llBillDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_bill_pay_result_confirm);

		mContext = this;

		initial_ui();

	}

	/**
	 * The amounts come from the selected bill; the record number, month, meter readings, order
	 * number and time come from the payment response.
	 */
	@SuppressLint("StringFormatMatches")
	private void show_pay_success() {
		tv_family_id = (TextView) findViewById(R.id.textview_gas_user_family_id);
		tv_family_id.setText(GasBillDetailsActivity.userId);
		tv_detail_record_id = (TextView) findViewById(R.id.textview_gas_detail_record_id);
		tv_detail_record_id
				.setText(OnPayWithOnLinePayActivity.respGas.getDetailNo());
		tv_pay_month = (TextView) findViewById(R.id.textview_gas_record_month);
		tv_pay_month.setText(OnPayWithOnLinePayActivity.respGas.getMonth());
		tv_pre_record = (TextView) findViewById(R.id.textview_gas_pre_record);
		tv_pre_record.setText(OnPayWithOnLinePayActivity.respGas.getPreQua());
		tv_cur_record = (TextView) findViewById(R.id.textview_gas_cur_record);
		tv_cur_record.setText(OnPayWithOnLinePayActivity.respGas.getCurQua());
		tv_trans_money = (TextView) findViewById(R.id.textview_gas_record_money);
		tv_trans_money.setText(StringUtil
				.longMoney2String(GasBillDetailsActivity.selectGasBill.getAmt()));
		tv_penalty_money = (TextView) findViewById(R.id.textview_gas_penalty);
		tv_penalty_money.setText(StringUtil
				.longMoney2String(GasBillDetailsActivity.selectGasBill
						.getPenalSum()));
		tv_pay_mode = (TextView) findViewById(R.id.textview_gas_pay_type);
		// substring(12) keeps the card id from its thirteenth character on, so an id shorter than
		// 12 characters throws here.
		tv_pay_mode.setText("一卡通(尾号"
				+ CustomerApplication.cardInfo.getCardIdStr().substring(12)
				+ ")联机账户");
		tv_trans_id = (TextView) findViewById(R.id.textview_gas_pay_order);
		tv_trans_id.setText(OnPayWithOnLinePayActivity.respGas.getPayNo());
		tv_pay_time = (TextView) findViewById(R.id.textview_gas_pay_time);
		tv_pay_time.setText(OnPayWithOnLinePayActivity.respGas.getTransTime());
		tv_pay_monty = (TextView) findViewById(R.id.textview_gas_pay_money);
		// The total paid is the penalty plus the amount in the same long units. For example,
		// amount 1500 and penalty 30 give 1530 before formatting.
		tv_pay_monty.setText(StringUtil
				.longMoney2String(GasBillDetailsActivity.selectGasBill
						.getPenalSum()
						+ GasBillDetailsActivity.selectGasBill.getAmt()));
	}

	private void initial_ui() {

		rl_out = (RelativeLayout) findViewById(R.id.relativelayout_out);
		bt_save = (Button) findViewById(R.id.button_save_as_evidence);
		bt_save.setOnClickListener(this);
		bt_close = (Button) findViewById(R.id.button_close);
		bt_close.setOnClickListener(this);
		tv_close = (TextView) findViewById(R.id.textview_close);
		tv_close.setOnClickListener(this);
		rl_success = (RelativeLayout) findViewById(R.id.relativeLayout_success);
		rl_failed = (RelativeLayout) findViewById(R.id.relativeLayout_failed);

		// A null response means no successful payment, so the failure panel and close button
		// appear. On success, the close button stays hidden until the receipt is saved, but the
		// close text stays clickable.
		if (OnPayWithOnLinePayActivity.respGas == null) {
			show_gas_bill_details(GasBillDetailsActivity.selectGasBill);
			rl_success.setVisibility(View.GONE);
			bt_close.setVisibility(View.VISIBLE);
			rl_failed.setVisibility(View.VISIBLE);
		} else {
			show_pay_success();
			rl_success.setVisibility(View.VISIBLE);
			bt_close.setVisibility(View.INVISIBLE);
			rl_failed.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * Returns true only when the storage directory is known, the drawing cache yields a bitmap and
	 * the JPEG is written without an exception. Any exception is printed and reported as false.
	 */
	private boolean save_as_evidence() {
		boolean saved = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.CHINA);

		String zsdir = CustomerApplication.getAppStorageDictory();
		if (zsdir != null) {
			// The timestamp and ".jpg" are appended straight after the directory string, so the
			// file lands inside that directory only if the string ends with a separator. The path
			// is stored even if the write later fails.
			imgSavedDir = new StringBuilder(zsdir).append(sdf.format(new Date()))
					.append(".jpg").toString();
			View view = rl_out;
			// Enabling and building the drawing cache renders the outer layout, including
			// whichever result panel is visible, into a bitmap.
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap bitmap = view.getDrawingCache();
			if (bitmap != null) {
				try {
					FileOutputStream fos = new FileOutputStream(new File(
							imgSavedDir));

					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

					fos.flush();
					fos.close();

					saved = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return saved;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.button_save_as_evidence) {

			// After a successful save, the buttons swap so the user can close. The file is also
			// copied into the system gallery, with its file name as the title and its path as the
			// description.
			if (save_as_evidence()) {
				bt_close.setVisibility(View.VISIBLE);
				bt_save.setVisibility(View.INVISIBLE);

				try {
					File f = new File(imgSavedDir);
					MediaStore.Images.Media.insertImage(getContentResolver(),
							imgSavedDir, f.getName(), imgSavedDir);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示");
				builder.setMessage("缴费凭证已成功保存至：" + imgSavedDir);
				builder.setPositiveButton("确认", null);
				builder.create().show();

			} else {
				ToastUtil.showToast(mContext, "保存失败!");
			}

		} else if ((v.getId() == R.id.textview_close)
				|| (v.getId() == R.id.button_close)) {

			// If PayForGasBillActivity is already in the task, CLEAR_TOP finishes the activities
			// above it, this one included.
			Intent intent = new Intent(mContext, PayForGasBillActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}
	}

	/**
	 * Consumes the back key's release and passes its press on. Because the back action fires on
	 * release, back never leaves this screen; other keys are unaffected.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				return true;
			}
			return super.dispatchKeyEvent(event);
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@SuppressLint("InflateParams")
	private void show_gas_bill_details(GasDetail gd) {

		tvBillTitile = (TextView) findViewById(R.id.textview_gas_bill_details_titile);
		llBillDetails = (LinearLayout) findViewById(R.id.linearlayout_bill_detials_content);

		tvBillTitile.setText("户号" + GasBillDetailsActivity.userId + "当前所缴燃气账单结果");

		LayoutInflater li = getLayoutInflater();
		LayoutParams lllp = null;

		// Inflated without a parent, so the XML root's layout parameters are dropped; the
		// MATCH_PARENT and WRAP_CONTENT parameters set below replace them.
		View convertView = li.inflate(R.layout.list_item_gas_record, null);

		TextView item;
		item = (TextView) convertView.findViewById(R.id.textview_gas_recId);

		item.setText(gd.getDetailNo());
		item = (TextView) convertView.findViewById(R.id.textview_gas_month);
		item.setText(gd.getMonth());

		item = (TextView) convertView
				.findViewById(R.id.textview_gas_last_surplus);
		item.setText(gd.getPreMeter());

		item = (TextView) convertView.findViewById(R.id.textview_gas_money);
		item.setText(StringUtil.longMoney2String(gd.getAmt()));

		item = (TextView) convertView
				.findViewById(R.id.textview_gas_current_surplus);
		item.setText(gd.getCurMeter());

		item = (TextView) convertView.findViewById(R.id.textview_gas_weiyuejin);
		item.setText(StringUtil.longMoney2String(gd.getPenalSum()));

		lllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		convertView.setLayoutParams(lllp);

		// Each call appends one more row, and initial_ui calls this once per creation.
		llBillDetails.addView(convertView);

	}
}
