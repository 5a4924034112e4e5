/*
 * Runs a card top-up write after payment and then moves on to the result screen. It picks a
 * transport from the card's physical type: types 0 and 2 start an EpLoadTask at once on the
 * application's shared TagIsoService. Any other type opens an eSE SeService and starts the task
 * only after the connection callback arrives. The task reports back through mHandlerLoad, which
 * records the write result and tip text in the shared CustomerApplication.orderOnPayInfo before
 * opening TransResultConfirmActivity.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ellato.android.card.service.SeService;
import com.ellato.android.card.service.TagIsoService;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.model.OrderOnPayInfo;
import com.ellato.zhoushanPublicTrafic.model.PayMode;
import com.ellato.zhoushanPublicTrafic.syncTask.EpLoadTask;
import com.ellato.zhoushanPublicTrafic.widgets.CustomHeadLayout;
import com.ellato.zhoushanPublicTrafic.widgets.CustomProgressDialog;

public class WriteCardForLoadActivity extends Activity implements SeService.ICallback {

	protected SeService seService;

	CustomHeadLayout chl;

	ImageView img_ic_load;

	ImageView img_se_load;

	public boolean seConnected = false;

	private CustomProgressDialog progressDialog;

	protected TagIsoService isoService;

	/**
	 * Read once in onCreate and used again by beginLoad, so the indicator image and the chosen
	 * transport always agree.
	 */
	private int cardPhicicalType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_card_for_load);

		cardPhicicalType = CustomerApplication.cardInfo.getCardPhicicalType();

		chl = (CustomHeadLayout) findViewById(R.id.custom_head_layout);
		chl.setTitile("充值初始化数据");
		chl.setShowCashLayoutVisibility(View.GONE);

		img_ic_load = (ImageView) findViewById(R.id.ic_card_load);
		img_se_load = (ImageView) findViewById(R.id.se_card_load);
		// Type 0 shows only the IC image; every other type, including 2, shows only the SE image,
		// even though type 2 is loaded through the ISO service.
		if (cardPhicicalType == 0) {
			img_se_load.setVisibility(View.INVISIBLE);
		} else {
			img_ic_load.setVisibility(View.INVISIBLE);
		}
		beginLoad();
	}

	public void beginLoad() {

		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.show();

		// For any non-online pay mode the failure result is set before the write starts, so any
		// outcome that does not report success leaves it in place.
		if (CustomerApplication.orderOnPayInfo.getPayModeSelected() != PayMode.PAY_MODE_ONLINE_PAY) {
			CustomerApplication.orderOnPayInfo
					.setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS_WRITE_FAILED);
		}

		if (cardPhicicalType == 0 || cardPhicicalType == 2) {
			System.err.println("open load for ic card....................");
			EpLoadTask task = new EpLoadTask(this);
			isoService = CustomerApplication.isoService;
			task.execute(mHandlerLoad, isoService);
		} else {
			System.err.println("new Seservice..........");
			// Nothing is loaded here; the task starts only when seConnected is called back with
			// this activity as the listener.
			seService = new SeService(this, SeService.SeTypeEnum.eSE, this);

		}
	}

	@Override
	public void seConnected(SeService SeSrvice) {
		// The flag keeps a repeated connection callback from starting a second load task.
		if (!seConnected) {
			seConnected = true;
			progressDialog.setMessage("SE连接成功，数据交互中...");
			System.err.println("SE连接成功，数据交互中...");
			mHandlerLoad.sendEmptyMessage(2);
		}
	}

	private Handler mHandlerLoad = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Object obj = msg.obj;

			System.out.println(msg.what + "------handler=" + msg.obj);

			switch (msg.what) {

			// Code 0 means the write succeeded and 1 means it failed. With online pay, a failure
			// leaves the stored write result unchanged.
			case 0:
			case 1:
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				if (msg.what == 0) {
					CustomerApplication.orderOnPayInfo
							.setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_WRITE_SUCCESS);
				} else if (msg.what == 1
						&& CustomerApplication.orderOnPayInfo.getPayModeSelected() != PayMode.PAY_MODE_ONLINE_PAY) {
					CustomerApplication.orderOnPayInfo
							.setWriteCardRes(OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS_WRITE_FAILED);
				}
				setWriteCardResTips();
				gotoLoadResConfirm();
				break;
			case 2:
				System.err.println("open load for SE card....................");
				EpLoadTask task = new EpLoadTask(WriteCardForLoadActivity.this);
				task.execute(mHandlerLoad, seService);
				break;
			// Progress text from the task; obj must be non-null here, or toString throws.
			case 101:
				progressDialog.setMessage(obj.toString());
				break;
			// Any other code is treated as a failed load, and only the tip text is set.
			default:
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：圈存失败");
				gotoLoadResConfirm();
			}
		}
	};

	/**
	 * Turns the stored write result into the tip shown on the result screen; a pay success with or
	 * without a write failure both show the same text.
	 */
	private void setWriteCardResTips() {
		int writeRes = CustomerApplication.orderOnPayInfo.getWriteCardRes();

		if (writeRes == OrderOnPayInfo.WRITE_CARD_RES_WRITE_SUCCESS) {
			CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：圈存成功");
		} else if (writeRes == OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS || writeRes == OrderOnPayInfo.WRITE_CARD_RES_PAY_SUCCESS_WRITE_FAILED) {
			CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：支付成功，写卡失败");
		} else {
			CustomerApplication.orderOnPayInfo.setTransResTips("交易结果：支付失败");
		}
	}

	private void gotoLoadResConfirm() {
		Intent intent = new Intent(this, TransResultConfirmActivity.class);
		startActivity(intent);
		// Finishing here keeps this screen off the back stack, so the load cannot be repeated by
		// going back.
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Consuming the back key's release keeps the user on this screen while the card is being
		// written.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_UP))
			return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Only the SE path creates seService, so this check is what lets the ISO path close
		// without error.
		if (seService != null) {
			seService.destroy();
			seService = null;
		}
	}
}
