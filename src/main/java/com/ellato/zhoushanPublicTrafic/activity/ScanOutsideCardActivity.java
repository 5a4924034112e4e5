/*
 * Shows an animated NFC view while waiting for a card, and uses foreground dispatch to send
 * detected tags to OnReadCardInfoActivity. A background thread redraws the view every 100 ms until
 * onDestroy interrupts it. Each onResume sets CustomerApplication.tabEntry from scanPurpuse and
 * rechecks NFC, storing the result in NFCWirelessSimulationView.NfcAvaiable. It then enables
 * dispatch; onPause undoes both steps. Releasing Back resets scanPurpuse to 0.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;
import com.ellato.zhoushanPublicTrafic.widgets.NFCWirelessSimulationView;

/**
 * @ClassName: ScanOutsideCardActivity.java
 * @Description: 内置读卡器
 * 
 */

public class ScanOutsideCardActivity extends Activity {

	/**
	 * Result of the last initNfcDevice call, which is copied into the view's static flag.
	 */
	private boolean nfcStatus;

	private PendingIntent pendingIntent;

	private NfcAdapter nfcAdapter;

	private NFCWirelessSimulationView nfcView;
	
	private Context  mContext;

	/**
	 * Interrupted in onDestroy so that its loop ends.
	 */
	private Thread simulationThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_outside_card);

		mContext = this;
		nfcView = (NFCWirelessSimulationView) findViewById(R.id.view_wireless_simulation);
		simulationThread = new Thread(new NFCSimulationThread());
		simulationThread.start();

	}

	/**
	 * Returns true only when an adapter exists and is enabled, and only then builds pendingIntent.
	 * With no adapter it shows a toast. With NFC off it offers a dialog that opens the NFC
	 * settings, and because onResume runs this again, coming back from settings repeats the check.
	 */
	public boolean initNfcDevice() {

		nfcAdapter = NfcAdapter.getDefaultAdapter(this);

		//手机是否支持nfc判断
		if (null == nfcAdapter) {
			ToastUtil.showToast(this, "设备不支持NFC");
			return false;
		} else if (!nfcAdapter.isEnabled()) {
			//nfc是否开启判断
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("NFC当前状态：已关闭！");
			builder.setTitle("提示");
			builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});

			builder.create().show();
			return false;

		} else {
			
			Intent intent = new Intent(mContext, OnReadCardInfoActivity.class); 
            // Foreground dispatch fills in this intent with the tag data, so tags open
            // OnReadCardInfoActivity rather than coming back to this screen.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);  

			return true;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		String action = intent.getAction();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A scanPurpuse of 10 gives tabEntry 1. Any other value gives tabEntry 0 and also resets
		// the card's physical type to 0.
		if(CustomerApplication.scanPurpuse!= 10)
		{
			CustomerApplication.cardInfo.setCardPhicicalType(0);
			CustomerApplication.tabEntry = 0;
		}else {
			CustomerApplication.tabEntry = 1;
		}
		nfcStatus = initNfcDevice();
		System.err.println("initNfcDevice..............");
		NFCWirelessSimulationView.NfcAvaiable = nfcStatus;
		// A failure to enable dispatch is only logged, and the screen stays open.
		try {
			if (nfcAdapter != null) {
				Log.e("z", "nfc open");
				nfcAdapter.enableForegroundDispatch(this, pendingIntent, Constant.FILTERS, Constant.TECHLISTS);
			}
		} catch (Exception e) {
			Log.e("z", "nfc close");
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		if (nfcAdapter != null) {
			// Foreground dispatch applies only while the activity is resumed, so it is turned off
			// here and enabled again in onResume.
			nfcAdapter.disableForegroundDispatch(this);
		}

		NFCWirelessSimulationView.NfcAvaiable = false;
	}

	@Override
	protected void onDestroy() {
		if (simulationThread != null) {
			simulationThread.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acting only on ACTION_UP resets the flag once per press; the event still goes to super,
		// so Back behaves as usual.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			CustomerApplication.scanPurpuse = 0;
		}
		return super.dispatchKeyEvent(event);
	}

	class NFCSimulationThread implements Runnable {
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// postInvalidate can be called from this non-UI thread; it schedules a redraw on
				// the UI thread.
				nfcView.postInvalidate();
			}
		}

	}
}
