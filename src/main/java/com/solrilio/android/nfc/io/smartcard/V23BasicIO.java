/*
 * Factories for basic channels through OMASmartIO, differing only in the applet and the secure
 * element type.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Basic channel of the standard Open Mobile API (smart card service 2.3).
 */
public class V23BasicIO extends OMASmartIO {

    V23BasicIO(Context context, byte[] aid, String seType, RFCSMXIOListener listener) {
        super(context, aid, false, seType, listener);
    }

    public static AndroidSmartIO createBasic(Context context, RFCSMXIOListener listener) {
        // A null seType does not match the SIM type, so OMASmartIO looks for an eSE reader and
        // otherwise takes the first reader.
        return new V23BasicIO(context, null, null, listener);
    }

    public static AndroidSmartIO createBasic(Context context, String seType, RFCSMXIOListener listener) {
        return new V23BasicIO(context, null, seType, listener);
    }

    public static AndroidSmartIO createBasic(Context context, byte[] aid, RFCSMXIOListener listener) {
        return new V23BasicIO(context, aid, null, listener);
    }
}
