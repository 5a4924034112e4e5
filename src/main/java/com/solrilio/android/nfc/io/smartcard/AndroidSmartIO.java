/*
 * RFCSMXIO channel type that adds a closeChannel operation and a byte constant.
 */
package com.solrilio.android.nfc.io.smartcard;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;

public interface AndroidSmartIO extends RFCSMXIO {

    byte DEFAULT_VALUE = (byte) 0xA4;

    void closeChannel();
}
