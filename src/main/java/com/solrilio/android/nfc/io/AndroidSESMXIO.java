package com.solrilio.android.nfc.io;

import android.nfc.NfcAdapter;
import android.os.RemoteException;

import com.solrilio.android.nfc.io.smartcard.OMASmartIO;
import com.solrilio.android.nfc.io.smartcard.SMXIOFactory;

import java.io.IOException;

/**
 * Smart card IO to the embedded secure element of the NFC controller, opened at once on its basic channel.
 */
class AndroidSESMXIO extends OMASmartIO {

    AndroidSESMXIO(NfcAdapter adapter) throws RemoteException, IOException {
        super(null, null, false, SMXIOFactory.SE_TYPE_ESE, null);
        open(null);
    }
}
