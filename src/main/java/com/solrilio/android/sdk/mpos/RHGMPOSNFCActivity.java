/*
 * Routes NFC tags seen while this activity is in the foreground to a listener. onCreate fetches
 * the NFC adapter, onResume turns on foreground dispatch back to this activity, and onNewIntent
 * builds an NFCSmartCard from each incoming intent and hands it to the listener set through
 * setCardArriavalListener.
 */
package com.solrilio.android.sdk.mpos;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;

/**
 * Activity for MPOS that receives the NFC intent when a smart card arrives and creates
 * an NFCSmartCard from that intent, which is then passed to the registered CardArriavalListener.
 */
public class RHGMPOSNFCActivity extends Activity {

	private final static String TAG_LOG = "RHGMPOSNFCActivity";

	private NFCSmartCard smartCard = null;
	private CardArriavalListener cardArrivalListeren = null;
	private NfcAdapter adapter = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = NfcAdapter.getDefaultAdapter(this);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d(TAG_LOG, "--onNewIntent--");
		// Makes later getIntent calls return the tag intent rather than the launch intent.
		this.setIntent(intent);
		if (intent.getAction() != null) {
			smartCard = new NFCSmartCardFactory().create(intent);
			if (cardArrivalListeren != null) {
				// Listener exceptions are only printed, so a failing listener cannot break intent
				// delivery.
				try {
					cardArrivalListeren.processCardArrival(smartCard,intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// FLAG_ACTIVITY_SINGLE_TOP lets tag intents reach this instance through onNewIntent
		// instead of starting a new one.
		Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent nfcIntent = PendingIntent.getActivity(this, 0, intent, 0);
		if (adapter != null) {
			// Null filters and tech lists dispatch every tag.
			adapter.enableForegroundDispatch(this, nfcIntent, null, null);
		}
	}

	public void setCardArriavalListener(CardArriavalListener listener) {
		cardArrivalListeren = listener;
	}
}
