/*
 * Uses the superclass's listener-only constructor and fills io itself from BTIOFactory. It passes
 * this connection as the IO listener, so the connected callback selects the applet.
 */
package com.solrilio.android.sdk.se;

import android.content.Context;

import com.solrilio.android.nfc.io.bt.BTIOFactory;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.exception.RHGServiceException;

/**
 * SE connection to a Bluetooth card device of the given vendor (see BTIOFactory).
 */
public class SEBTConnection extends SEServiceConnection {

    public SEBTConnection(Context context, byte[] aid, String deviceName, String vendorId, RHGServiceConnectedListener listener)
            throws RHGServiceException {
        super(aid, listener);
        try {
            io = BTIOFactory.createBTSmartIO(context, vendorId, deviceName, this);
        } catch (RuntimeException e) {
            throw new RHGServiceException("Failed to open BT SE channel: " + e.getMessage(), e);
        }
        // A null from the factory means the vendor id matched no known device type.
        if (io == null) {
            throw new RHGServiceException("Unknown BT device vendor: " + vendorId);
        }
    }
}
