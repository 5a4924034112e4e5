/*
 * Acts as the listener of its own AndroidSmartIO. The IO reports its open channel to
 * onRFCSMXIOConnected, which selects the applet, keeps the select response and passes this
 * connection to the service listener. Errors from the IO, and from that selection, reach the same
 * listener's exceptionCaught. exchange, closeChannel and shutdown forward to the IO.
 */
package com.solrilio.android.sdk.se;

import android.content.Context;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.solrilio.android.nfc.io.smartcard.AndroidSmartIO;
import com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener;
import com.solrilio.android.nfc.io.smartcard.SMXIOFactory;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.exception.RHGServiceException;

/**
 * SE connection over the phone's smart card service: once the channel is open the applet given by aid (if any)
 * is selected and the listener receives this connection.
 */
public class SEServiceConnection implements SEConnection, RFCSMXIOListener {

    protected AndroidSmartIO io;
    private final byte[] aid;
    private final RHGServiceConnectedListener listener;
    private byte[] selectResponse;

    /**
     * For subclasses that create io themselves; io stays null until they do.
     */
    SEServiceConnection(byte[] aid, RHGServiceConnectedListener listener) {
        this.aid = aid;
        this.listener = listener;
    }

    public SEServiceConnection(Context context, byte[] aid, RHGServiceConnectedListener listener) throws RHGServiceException {
        this(aid, listener);
        try {
            io = SMXIOFactory.getBasicChannelIO(context, this);
        } catch (Exception e) {
            throw new RHGServiceException("Failed to open SE channel: " + e.getMessage(), e);
        }
    }

    @Override
    public void onRFCSMXIOConnected(RFCSMXIO smxio) {
        try {
            if (aid != null) {
                // Kept for getSelectResponse, which returns null when aid is null or before the
                // channel has opened.
                selectResponse = smxio.selectApplet(aid).getResult();
            }
            listener.onServiceConnected(this);
        } catch (Exception e) {
            listener.exceptionCaught(e);
        }
    }

    @Override
    public void exceptionCaught(Throwable throwable) {
        listener.exceptionCaught(throwable);
    }

    @Override
    public void closeChannel() {
        if (io != null) {
            io.closeChannel();
        }
    }

    @Override
    public byte[] getSelectResponse() {
        return selectResponse;
    }

    @Override
    public byte[] exchange(byte[] bytes) {
        // Returns the result bytes the IO reports, without checking them.
        return io.exchange(bytes).getResult();
    }

    @Override
    public void shutdown() {
        if (io != null) {
            io.destroy();
        }
    }

    @Override
    public boolean isAvailable() {
        // True only once io exists and reports its card connected.
        return io != null && io.isCardConnected();
    }
}
