/*
 * Wraps the ISO-DEP technology of the intent's tag in an NFCSmartCard. The wrapper connects on the
 * first exchange, passes APDUs through and reports a lost card to its registered listener.
 */
package com.solrilio.android.sdk.mpos;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * Creates the NFCSmartCard of the ISO-DEP tag carried by an NFC intent (null when there is none).
 */
public class NFCSmartCardFactory {

    private static final String TAG_LOG = "NFCSmartCardFactory";

    public NFCSmartCard create(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // A tag without ISO-DEP support also yields null, giving the same result as a missing tag.
        IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
        if (isoDep == null) {
            Log.w(TAG_LOG, "No ISO-DEP tag in intent " + intent.getAction());
            return null;
        }
        return new IsoDepSmartCard(isoDep);
    }

    static class IsoDepSmartCard implements NFCSmartCard {
        private final IsoDep isoDep;
        private CardRemovedListener removedListener;

        IsoDepSmartCard(IsoDep isoDep) {
            this.isoDep = isoDep;
        }

        @Override
        public boolean isCardConnected() {
            return isoDep.isConnected();
        }

        @Override
        public byte[] exchange(byte[] apdu, int offset, int len) {
            try {
                // Connects lazily, so a fresh card needs no separate open call before its first
                // APDU.
                if (!isoDep.isConnected()) {
                    isoDep.connect();
                }
                // Only apdu[offset..offset+len) is sent; for offset 2 and len 5 that is bytes 2 to
                // 6.
                return isoDep.transceive(Arrays.copyOfRange(apdu, offset, offset + len));
            } catch (IOException e) {
                Log.e(TAG_LOG, "Card lost: " + e.getMessage());
                // Any IOException is taken as the card leaving the field, and the caller gets null
                // as well as the callback.
                if (removedListener != null) {
                    removedListener.processCardRemoved();
                }
                return null;
            }
        }

        @Override
        public void close() {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void registerCardRemovedListener(CardRemovedListener listener) {
            removedListener = listener;
        }
    }
}
