/*
 * Reads the NFC tag from the activity's intent on every resume, wraps it as an IsoDep channel and
 * passes it to the subclass through HandleNFCTag. The subclass then runs the exchange with
 * Connect, TransmitAPDU and DisConnect, which report status as 0 or 1 or throw NfcException.
 */
package com.ellato.nfcsdk;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public abstract class TransmitActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only on creation, using whatever intent getIntent returns
		// at that moment.
		getOutsideCardInfoByNFC();
	}

	private void getOutsideCardInfoByNFC() {
		IsoDep isoDep;
		Intent action = getIntent();
		getIntent().getAction();
		action.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		Tag tag = (Tag) action.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		// A missing tag gives an empty list, so nothing is logged.
		String[] techList = tag != null ? tag.getTechList() : new String[0];
		for (int i = 0, length = techList.length; i < length; i++) {
			Log.d("TransmitActivity", "tech====" + techList[i]);
		}

		if (tag != null) {
			isoDep = IsoDep.get(tag);
		} else {
			isoDep = null;
		}
		// The subclass gets null both when no tag arrived and when IsoDep.get finds that the tag
		// lacks IsoDep support.
		HandleNFCTag(isoDep);
	}

	protected short Connect(IsoDep isodep) throws NfcException {
		if (isodep == null)
			throw new NfcException("connection lost!!!");

		// connect
		try {
			if (!isodep.isConnected()) {
				isodep.connect();
			} else {
				// An open link is closed and reopened rather than reused.
				isodep.close();
				isodep.connect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		return 0;
	}

	protected short DisConnect(IsoDep isoDep) throws NfcException {
		if (isoDep == null)
			throw new NfcException("connection lost!!!");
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

	protected byte[] TransmitAPDU(IsoDep isodep, byte[] cmd) throws NfcException {
		try {
			byte[] res = null;
			// Without a prior successful Connect, the method returns null instead of sending the
			// command.
			if (isodep != null && isodep.isConnected()) {
				res = isodep.transceive(cmd);
			}
			return res;
		} catch (IOException e) {
			e.printStackTrace();
			throw new NfcException("IOException");
		}

	}

	abstract protected void HandleNFCTag(IsoDep isodep);
}
