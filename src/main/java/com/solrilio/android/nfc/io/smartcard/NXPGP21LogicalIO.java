package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Logical channel of the NXP nfcee service (lib 1.3, GP 2.1), reached through the Open Mobile API.
 */
public class NXPGP21LogicalIO extends OMASmartIO {

    NXPGP21LogicalIO(Context context, byte[] aid, RFCSMXIOListener listener) {
        super(context, aid, true, SMXIOFactory.SE_TYPE_ESE, listener);
    }

    public static AndroidSmartIO createLogical(Context context, byte[] aid, RFCSMXIOListener listener) {
        return new NXPGP21LogicalIO(context, aid, listener);
    }
}
