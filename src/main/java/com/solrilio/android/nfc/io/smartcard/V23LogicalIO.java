/*
 * Factories for logical channels through OMASmartIO, each opened on a given applet.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Logical channel of the standard Open Mobile API (smart card service 2.3).
 */
public class V23LogicalIO extends OMASmartIO {

    V23LogicalIO(Context context, byte[] aid, String seType, RFCSMXIOListener listener) {
        super(context, aid, true, seType, listener);
    }

    public static AndroidSmartIO createLogical(Context context, byte[] aid, RFCSMXIOListener listener) {
        // With a null seType the eSE reader is preferred, falling back to the first reader.
        return new V23LogicalIO(context, aid, null, listener);
    }

    public static AndroidSmartIO createLogical(Context context, byte[] aid, String seType, RFCSMXIOListener listener) {
        return new V23LogicalIO(context, aid, seType, listener);
    }
}
