/*
 * Constant arguments for NfcAdapter foreground dispatch: FILTERS catches NDEF, tech and tag
 * discovery intents, and TECHLISTS accepts a tag offering any one of IsoDep, NfcA or NfcB, since
 * each inner array is a separate alternative.
 */
package com.ellato.nfcsdk;

import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;

/**
 * NFC前台调度用的过滤器与技术列表（ISO 14443 IsoDep 卡片）
 */
public final class NfcConstant {
    public static final IntentFilter[] FILTERS = new IntentFilter[] {
            new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
            new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED) };

    public static final String[][] TECHLISTS = new String[][] {
            { IsoDep.class.getName() }, { NfcA.class.getName() }, { NfcB.class.getName() } };

    /**
     * Private so the class serves only as a holder for constants.
     */
    private NfcConstant() {
    }
}
