/*
 * Callback for a smart I/O channel that reports either a successful connection with its RFCSMXIO
 * or a caught throwable.
 */
package com.solrilio.android.nfc.io.smartcard;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;

public interface RFCSMXIOListener {
    void exceptionCaught(Throwable throwable);

    void onRFCSMXIOConnected(RFCSMXIO io);
}
