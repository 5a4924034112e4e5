/*
 * Adapts an IsoDep tag to AbstractSMXIO. exchange connects on first use and sends one APDU per
 * call, getUID reads the tag id, and destroy closes the connection.
 */
package com.solrilio.android.nfc.io;

import android.nfc.tech.IsoDep;

import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.AbstractSMXIO;

import java.io.IOException;

/**
 * Smart card IO over an ISO-DEP NFC tag.
 */
class AndroidIsoDepIO extends AbstractSMXIO {

    private final IsoDep isoDep;

    AndroidIsoDepIO(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    @Override
    public RFCIOResult exchange(byte[] apdu) {
        try {
            if (!isoDep.isConnected()) {
                // Connects lazily, so callers need no separate open step.
                isoDep.connect();
            }
            // The raw response, including the status word, is wrapped with a success code.
            return new RFCIOResult(RFCIOResult.RFC_READER_SUCCESS, isoDep.transceive(apdu));
        } catch (IOException e) {
            e.printStackTrace();
            // IO failures become a result built without arguments rather than an exception.
            return new RFCIOResult();
        }
    }

    @Override
    public boolean isCardConnected() {
        return isoDep.isConnected();
    }

    @Override
    public byte[] getUID() {
        return isoDep.getTag().getId();
    }

    @Override
    public void destroy() {
        try {
            isoDep.close();
        } catch (IOException e) {
            // Close errors are printed and swallowed.
            e.printStackTrace();
        }
    }
}
