/*
 * Base activity that sets up NFC foreground dispatch the way ScanActivity does, but sends scanned
 * tags back to itself. It then hands each tag that supports IsoDep to the subclass, along with
 * helpers to connect, send APDUs and close. On resume it reports the adapter state through
 * HandleNFCEvent. If NFC is enabled, it enables dispatch with a single-top intent for its own
 * class, so a tag arrives in onNewIntent. TransmitAPDU returns null unless the IsoDep is
 * connected, so a subclass calls Connect before it and DisConnect after.
 */
package com.ellato.nfcsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;

public abstract class ScanAndTransmitActivity extends Activity {
	private NfcAdapter nfcAdapter;

	@Override
	protected void onResume() {
		super.onResume();
		initialNfcDevice();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
		}
	}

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

	/**
	 * This method is reached only from the enabled branch of initialNfcDevice, so nfcAdapter is
	 * non-null here. Unlike ScanActivity, it has no try/catch.
	 */
	private void beginScaning() {
		// 封装一个pendingIntent 意图
		// 当再次扫描到卡片时，系统会重新开启intent对应的activity
		Intent intent = new Intent(this, getClass());
		// Single-top means the tag intent is delivered to this running instance through
		// onNewIntent, instead of the system starting a new instance.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
				0);
		nfcAdapter.enableForegroundDispatch(this, pendingIntent,
				NfcConstant.FILTERS, NfcConstant.TECHLISTS);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		IsoDep isoDep;
		// getIntent() is the intent that started the activity. The tag intent is the parameter.
		Log.e("Tag", "action:" + getIntent().getAction());
		intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		String[] techList = ((Tag) intent
				.getParcelableExtra(NfcAdapter.EXTRA_TAG)).getTechList();
		for (int i = 0, length = techList.length; i < length; i++) {
			Log.d("Tag", "tech====" + techList[i]);
		}

		Tag tag = (Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		// IsoDep.get returns null for tags without ISO 14443-4 support, so only IsoDep-capable
		// tags reach HandleNFCTag and all others are ignored.
		if (tag != null) {
			isoDep = IsoDep.get(tag);
			if (isoDep != null) {
				HandleNFCTag(isoDep);
			}
		}
	}

	/**
	 * Returns 0 on success and 1 on IOException. An IsoDep that is already connected is closed and
	 * reconnected, which starts a fresh session.
	 */
	protected short Connect(IsoDep isodep) {
		// connect
		try {
			if (!isodep.isConnected()) {
				isodep.connect();
			} else {
				isodep.close();
				isodep.connect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		return 0;
	}

	/**
	 * Returns 0 after a successful close, and 1 when isoDep is null or close throws.
	 */
	protected short DisConnect(IsoDep isoDep) {
		try {
			if (isoDep != null) {
				isoDep.close();
				return 0;
			}
			return 1;
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * Returns the card's response bytes. Returns null when isodep is null or not connected, and
	 * wraps a failed transceive in NfcException with the message "IOException".
	 */
	protected byte[] TransmitAPDU(IsoDep isodep, byte[] cmd) throws NfcException {
		try {
			byte[] res = null;
			if (isodep != null && isodep.isConnected()) {
				res = isodep.transceive(cmd);
			}
			return res;
		} catch (IOException e) {
			e.printStackTrace();
			throw new NfcException("IOException");
		}
	}

	abstract protected void HandleNFCEvent(short status);// 需要子类实现的方法，用于处理NFC设备状态：0-不存在 1-未开启 2-已就绪

	/**
	 * Called once for each tag that supports IsoDep. Connecting and closing are left to the
	 * subclass.
	 */
	abstract protected void HandleNFCTag(IsoDep isodep);
}
