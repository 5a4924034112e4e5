/*
 * Shows a card-writing progress screen after payment and runs WriteCardForSelfServiceTask against
 * CustomerApplication.isoService. initial_ui reads the pending order from
 * CustomerApplication.orderOnPayInfo to choose which panel to show. The task reports through
 * mHandlerGetScript. Any final message records the write result on that same order object and then
 * opens TransResultConfirmActivity.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.OrderOnPayInfo;
import com.ellato.zhoushanPublicTrafic.syncTask.WriteCardForSelfServiceTask;
import com.ellato.zhoushanPublicTrafic.widgets.CustomHeadLayout;
import com.ellato.zhoushanPublicTrafic.widgets.CustomProgressDialog;

public class WriteCardForOpenBusinessActivity extends Activity {

	CustomHeadLayout chl;
	RelativeLayout rl_putuoshan;
	RelativeLayout rl_zhujianjian;
	RelativeLayout rl_bick;

	Context mContext;

	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_card_for_open_business);

		mContext = this;
		initial_ui();
		beginWriteCard();
	}

	private void initial_ui() {
		chl = (CustomHeadLayout) findViewById(R.id.custom_head_layout);
		chl.setTitile("写卡进行中");
		chl.setShowCashLayoutVisibility(View.GONE);

		rl_putuoshan = (RelativeLayout) findViewById(R.id.relativelayout_on_writing_putuoshan);
		rl_zhujianjian = (RelativeLayout) findViewById(R.id.relativelayout_on_writing_zhujiajian);
		rl_bick = (RelativeLayout) findViewById(R.id.relativelayout_on_writing_bick);
		// Values 4, 5 and 3 each show exactly one of the three panels; any other value leaves the
		// visibility set by the layout unchanged.
		int payFeeFor = CustomerApplication.orderOnPayInfo.getPayFeeFor();
		if (payFeeFor == 4) {
			rl_putuoshan.setVisibility(View.VISIBLE);
			rl_zhujianjian.setVisibility(View.INVISIBLE);
			rl_bick.setVisibility(View.INVISIBLE);
		} else if (payFeeFor == 5) {
			rl_putuoshan.setVisibility(View.INVISIBLE);
			rl_zhujianjian.setVisibility(View.VISIBLE);
			rl_bick.setVisibility(View.INVISIBLE);
		} else if (payFeeFor == 3) {
			rl_putuoshan.setVisibility(View.INVISIBLE);
			rl_zhujianjian.setVisibility(View.INVISIBLE);
			rl_bick.setVisibility(View.VISIBLE);
		}
	}

	private void beginWriteCard() {
		// The progress dialog stays up until a message other than 101 arrives from the task.
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.show();

		WriteCardForSelfServiceTask task = new WriteCardForSelfServiceTask(this);
		// The handler passed here is the only way the task's outcome gets back to this screen.
		task.execute(mHandlerGetScript, CustomerApplication.isoService);
	}

	private Handler mHandlerGetScript = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Code 101 counts as an intermediate message: the dialog stays open and no result is
			// recorded.
			if (msg.what != 101 && progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			if (msg.what != 101) {
				// Code 0 marks the card as written; any other code keeps the paid-but-write-failed
				// state so the result screen can tell the two apart.
				if (msg.what == 0) {
					CustomerApplication.orderOnPayInfo
							.setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_WRITE_SUCCESS);
					CustomerApplication.orderOnPayInfo.setTransResTips("开通结果：写卡成功");
				} else {
					// For a non-zero code, msg.obj is cast to String and added to the tip text as
					// the failure reason.
					CustomerApplication.orderOnPayInfo.setTransResTips("开通结果："
							+ (String) msg.obj);
					CustomerApplication.orderOnPayInfo
							.setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS_WRITE_FAILED);
				}
				Intent intent = new Intent(mContext, TransResultConfirmActivity.class);
				startActivity(intent);
				// Finishing here means returning from the result screen does not land back on this
				// progress screen.
				finish();
			}
		}
	};

}
