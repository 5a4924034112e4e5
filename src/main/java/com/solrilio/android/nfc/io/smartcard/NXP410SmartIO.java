/*
 * Thin factories over OMASmartIO that only pick the channel kind, the applet and the secure
 * element. The sim flag maps true to the SIM type and false to the eSE.
 */
package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

/**
 * Channels of the NXP nfcee service 4.1.2, reached through the Open Mobile API.
 */
public class NXP410SmartIO extends OMASmartIO {

    NXP410SmartIO(Context context, byte[] aid, boolean logical, boolean sim, RFCSMXIOListener listener) {
        super(context, aid, logical, sim ? SMXIOFactory.SE_TYPE_SIM : SMXIOFactory.SE_TYPE_ESE, listener);
    }

    /**
     * Opens a basic channel to the eSE with a null aid, so the default applet is used.
     */
    public static AndroidSmartIO createBasic(Context context, RFCSMXIOListener listener) {
        return new NXP410SmartIO(context, null, false, false, listener);
    }

    /** @param sim true: the SIM card, false: the eSE */
    public static AndroidSmartIO createBasic(Context context, RFCSMXIOListener listener, boolean sim) {
        return new NXP410SmartIO(context, null, false, sim, listener);
    }

    public static AndroidSmartIO createBasic(Context context, byte[] aid, RFCSMXIOListener listener) {
        return new NXP410SmartIO(context, aid, false, false, listener);
    }

    /**
     * Logical channels from this factory are always opened on the eSE.
     */
    public static AndroidSmartIO createLogical(Context context, byte[] aid, RFCSMXIOListener listener) {
        return new NXP410SmartIO(context, aid, true, false, listener);
    }
}
