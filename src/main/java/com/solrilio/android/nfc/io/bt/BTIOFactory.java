/*
 * Creates the Bluetooth smart-card I/O object for a vendor code. The code is matched against three
 * vendor constants to choose GDSmartIO, SymeNiaSmartIO or QHSmartIO, and the device string and
 * listener pass unchanged to that constructor. The result is stored in the shared static smxio
 * before it is returned, so the last call's outcome stays visible to the class and its subclasses.
 */
package com.solrilio.android.nfc.io.bt;

import android.content.Context;
import android.util.Log;

import com.solrilio.android.nfc.io.bt.gd.btk.GDSmartIO;
import com.solrilio.android.nfc.io.bt.symenia.SymeNiaSmartIO;
import com.solrilio.android.nfc.io.bt.qh.QHSmartIO;
import com.solrilio.android.nfc.io.smartcard.AndroidSmartIO;
import com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener;

public class BTIOFactory {
    public static String DEVICE_VENDOR_GD = "0100";
    public static String DEVICE_VENDOR_SYMENIA = "0200";
    public static String DEVICE_VENDOR_QH = "0300";
    private static String TAG_LOG = "BTKIOFactory";
    /**
     * Overwritten by every successful creation and reset to null by every failed one; it keeps its
     * value across calls.
     */
    protected static AndroidSmartIO smxio = null;

    public static AndroidSmartIO createBTSmartIO(Context context, String vendor, String device, RFCSMXIOListener listener) {
        Log.i(TAG_LOG, "Begin to get btk smart io.");
        // Calling equalsIgnoreCase on the constant means a null vendor matches no branch instead
        // of throwing.
        if (DEVICE_VENDOR_GD.equalsIgnoreCase(vendor)) {
            Log.i(TAG_LOG, "Begin to G&D.");
            try {
                Log.i(TAG_LOG, "Begin to create new BTK smart io.");
                smxio = new GDSmartIO(context, device, listener);
                Log.i(TAG_LOG, "Got BTK smart io.");
            } catch (Exception exception) {
                Log.e(TAG_LOG, "Failed to get BTK smart io.");
                exception.printStackTrace();
                smxio = null;
                // The exception is rethrown after smxio is cleared, so a failed call leaves smxio
                // null and the caller gets the exception rather than a return value.
                throw exception;
            }
        } else if (DEVICE_VENDOR_SYMENIA.equalsIgnoreCase(vendor)) {
            Log.i(TAG_LOG, "Begin to SymeNia.");
            try {
                Log.i(TAG_LOG, "Begin to create new SymeNia smart io.");
                smxio = new SymeNiaSmartIO(context, device, listener);
                Log.i(TAG_LOG, "Got SymeNia smart io.");
            } catch (Exception exception) {
                Log.e(TAG_LOG, "Failed to get BTK smart io.");
                exception.printStackTrace();
                smxio = null;
                throw exception;
            }
        } else if (DEVICE_VENDOR_QH.equalsIgnoreCase(vendor)) {
            Log.i(TAG_LOG, "Begin to QH.");
            try {
                Log.i(TAG_LOG, "Begin to create new QH smart io.");
                smxio = new QHSmartIO(context, device, listener);
                Log.i(TAG_LOG, "Got QH smart io.");
            } catch (Exception exception) {
                Log.e(TAG_LOG, "Failed to get QH smart io.");
                exception.printStackTrace();
                smxio = null;
                throw exception;
            }
        }
        // A vendor that matches none of the constants runs no branch, so this returns whatever
        // smxio held from an earlier call, or null if nothing was created.
        return smxio;
    }
}
