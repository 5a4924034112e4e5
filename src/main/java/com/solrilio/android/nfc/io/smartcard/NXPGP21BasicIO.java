package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Basic channel of the NXP nfcee service (lib 1.3, GP 2.1), reached through the Open Mobile API.
 */
public class NXPGP21BasicIO extends OMASmartIO {

    NXPGP21BasicIO(Context context, byte[] aid, boolean sim, RFCSMXIOListener listener) {
        super(context, aid, false, sim ? SMXIOFactory.SE_TYPE_SIM : SMXIOFactory.SE_TYPE_ESE, listener);
    }

    public static AndroidSmartIO createBasic(Context context, RFCSMXIOListener listener) {
        return new NXPGP21BasicIO(context, null, false, listener);
    }

    /** @param sim true: the SIM card, false: the eSE */
    public static AndroidSmartIO createBasic(Context context, RFCSMXIOListener listener, boolean sim) {
        return new NXPGP21BasicIO(context, null, sim, listener);
    }

    public static AndroidSmartIO createBasic(Context context, byte[] aid, RFCSMXIOListener listener) {
        return new NXPGP21BasicIO(context, aid, false, listener);
    }
}
