/*
 * Base activity that, while in the foreground, routes NFC intents to itself and pushes a fixed
 * text NDEF message. onCreate and onNewIntent pass a discovered Tag to the application object,
 * which must be an NFCEWallet or the cast throws. onNewIntent also stores incoming NDEF messages
 * in receivedMessages for subclasses to read. onResume turns on foreground dispatch and push, and
 * onPause turns both off, so they stay active only between those two calls.
 */
package com.solrilio.android.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * NFCActivity provides NFC enabling, push and receive nfc message.
 */
public abstract class NFCActivity extends Activity {

	private NfcAdapter nfcAdapter = null;

	/**
	 * Stays false on devices without an NFC adapter, and is read only once, in onCreate.
	 */
	protected boolean nfcEnabled = false;

	/** used to send message to other phone */
	protected NdefMessage pushMessage = null;
	/** new received messages passed from other phone */
	protected NdefMessage[] receivedMessages = new NdefMessage[0];

	private String logTag = NFCActivity.class.getSimpleName();

	/**
	 * Builds an NDEF text record in English for the given text.
	 */
	private NdefRecord newTextRecord(String text) {
		byte[] langBytes = Locale.ENGLISH.getLanguage().getBytes(
				Charset.forName("US-ASCII"));

		byte[] textBytes = text.getBytes(Charset.forName("UTF-8"));
		int utfBit = 0;

		// Status byte: bit 7 is zero to mark UTF-8 text, and the low bits hold the language code
		// length, so "en" gives 2.
		char status = (char) (utfBit + langBytes.length);

		// Layout is status byte, language code, then text; for example "hi" gives 1 + 2 + 2 = 5
		// bytes.
		byte[] data = new byte[1 + langBytes.length + textBytes.length];

		data[0] = (byte) status;
		System.arraycopy(langBytes, 0, data, 1, langBytes.length);
		System.arraycopy(textBytes, 0, data, 1 + langBytes.length,
				textBytes.length);

		NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN,
				NdefRecord.RTD_TEXT, new byte[0], data);

		return record;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (nfcAdapter != null)
			nfcEnabled = nfcAdapter.isEnabled();

		Intent intent = getIntent();
		String action = intent.getAction();
		Log.v(logTag + " onCreate", " " + action);

		// The activity can be launched directly by a tag intent, so the tag is handled here as
		// well as in onNewIntent.
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
			Parcelable t = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			((NFCEWallet)getApplication()).setTag((Tag) t);
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Replaces the stored intent so that later getIntent calls return this one.
		setIntent(intent);
		String action = intent.getAction();
		Log.v(logTag.concat(" onNewIntent"), "" + action);
		if (action == null)
			return;
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equalsIgnoreCase(action)) {
			Parcelable[] msgs = intent
					.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			NdefMessage[] messages;
			// Without an NDEF messages extra, one message holding a single empty TNF_UNKNOWN
			// record is stored instead, so this branch never leaves receivedMessages empty.
			if (msgs != null) {
				messages = new NdefMessage[msgs.length];
				for (int i = 0; i < msgs.length; i++) {
					messages[i] = (NdefMessage) msgs[i];
				}
			} else {
				// Unknown tag type
				byte[] empty = new byte[] {};
				NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN,
						empty, empty, empty);
				NdefMessage msg = new NdefMessage(new NdefRecord[] { record });
				messages = new NdefMessage[] { msg };
			}
			receivedMessages = messages;
		} else if (NfcAdapter.ACTION_TECH_DISCOVERED.equalsIgnoreCase(action)) {
			Parcelable t = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			((NFCEWallet)getApplication()).setTag((Tag) t);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The adapter is null on devices without NFC, so both calls are skipped there.
		if (nfcAdapter != null) {
			nfcAdapter.disableForegroundDispatch(this);
			nfcAdapter.disableForegroundNdefPush(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Relaunches this same class with FLAG_ACTIVITY_SINGLE_TOP, so a running instance receives
		// tag intents through onNewIntent rather than as a new instance.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, getClass())
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

		if (nfcAdapter != null) {
			// Each inner array is one alternative, and a tag matches when it supports every
			// technology listed in some inner array.
			String[][] techLists = new String[5][1];
			techLists[0][0] = NfcA.class.getName();
			techLists[1][0] = NfcV.class.getName();
			techLists[2][0] = Ndef.class.getName();
			techLists[3][0] = NdefFormatable.class.getName();
			techLists[3][0] = IsoDep.class.getName();
			nfcAdapter.enableForegroundDispatch(this, pendingIntent, null,	techLists);
			
			// The push message is rebuilt on each resume.
			NdefMessage _pushMessage = new NdefMessage( new NdefRecord[] { newTextRecord("NFC Foreground Push Message") });
			pushMessage = _pushMessage;	
			if (pushMessage != null)
				nfcAdapter.enableForegroundNdefPush(this, pushMessage);

		}
	}
}
