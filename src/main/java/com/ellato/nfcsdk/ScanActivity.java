/*
 * Base activity that checks the device's NFC adapter on every resume and reports its state to the
 * subclass through HandleNFCEvent. When NFC is enabled, it turns on foreground dispatch so that
 * scanned tags go to the activity class returned by GetTransmitActivity. onPause turns dispatch
 * off again, so dispatch is active only while this activity is resumed. gotoOpenNfc offers a
 * dialog that opens the system NFC settings.
 */
package com.ellato.nfcsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.util.Log;

public abstract class ScanActivity extends Activity {
	private NfcAdapter nfcAdapter;

	@Override
	protected void onResume() {
		super.onResume();
		initialNfcDevice();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The field stays null on a device without NFC, because initialNfcDevice got no adapter
		// there.
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

	/**
	 * Status 0 means no adapter, 1 means present but disabled, and 2 means enabled. Only status 2
	 * starts scanning. The adapter is looked up on every resume, so a change made in the settings
	 * screen is seen on return.
	 */
	private void initialNfcDevice() {
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter == null) {
			HandleNFCEvent((short) 0);
		} else if (!nfcAdapter.isEnabled()) {
			HandleNFCEvent((short) 1);
		} else {
			HandleNFCEvent((short) 2);
			beginScaning();
		}
	}

	public void gotoOpenNfc() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("NFC当前状态：已关闭！");
		builder.setTitle("提示");
		builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public void beginScaning() {
		// 封装一个pendingIntent 意图
		// 当再次扫描到卡片时，系统会重新开启intent对应的activity
		Class<?> actitvity = GetTransmitActivity();
		// The intent targets the subclass-chosen class with request code 0 and no flags. Unlike
		// ScanAndTransmitActivity, FLAG_ACTIVITY_SINGLE_TOP is not added here.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(
				this, actitvity), 0);
		// The adapter is fetched again here, so a direct call to this public method does not
		// depend on the field set in onResume.
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter != null) {
			// Any exception from enableForegroundDispatch is only logged. Dispatch then stays off,
			// and HandleNFCEvent is not told.
			try {
				Log.e("z", "nfc open");
				nfcAdapter.enableForegroundDispatch(this, pendingIntent,
						NfcConstant.FILTERS, NfcConstant.TECHLISTS);
			} catch (Exception ex) {
				Log.e("z", "nfc close");
			}
		}
	}

	abstract protected Class<?> GetTransmitActivity();

	abstract protected void HandleNFCEvent(short status);

}
