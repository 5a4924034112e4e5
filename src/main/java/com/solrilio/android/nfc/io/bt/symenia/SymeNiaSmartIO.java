/*
 * Connects in two asynchronous steps. The lookup by address stores the ring, then a power-on
 * request runs, and only its success marks the card powered and reports this IO to the listener. A
 * failure in either step goes to the listener's exceptionCaught, and no connected callback
 * follows. exchange and closeChannel check both states before touching the ring.
 */
package com.solrilio.android.nfc.io.bt.symenia;

import android.content.Context;

import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.AbstractSMXIO;
import com.solrilio.android.nfc.io.smartcard.AndroidSmartIO;
import com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener;

import cn.symenia.quinticble.QuinticCallback;
import cn.symenia.quinticble.QuinticDevice;
import cn.symenia.quinticble.QuinticDeviceFactory;
import cn.symenia.quinticble.QuinticException;

/**
 * Smart IO to the card of a SymeNia (Quintic) Bluetooth ring: the ring is found by its address, the card powered
 * on, then the listener is told. exchange blocks until the ring answers, so call it off the main thread.
 */
public class SymeNiaSmartIO extends AbstractSMXIO implements AndroidSmartIO {

    private QuinticDevice device;
    private boolean powered;

    public SymeNiaSmartIO(Context context, String address, final RFCSMXIOListener listener) {
        QuinticDeviceFactory.getInstance(context).findDevice(address, new QuinticCallback<QuinticDevice>() {
            @Override
            public void onComplete(QuinticDevice found) {
                // The ring is stored before power-on, so isCardConnected stays false until the
                // power-on callback also succeeds.
                device = found;
                found.smartCardPowerOn(new QuinticCallback<byte[]>() {
                    @Override
                    public void onComplete(byte[] atr) {
                        powered = true;
                        listener.onRFCSMXIOConnected(SymeNiaSmartIO.this);
                    }

                    @Override
                    public void onError(QuinticException e) {
                        listener.exceptionCaught(e);
                    }
                });
            }

            @Override
            public void onError(QuinticException e) {
                listener.exceptionCaught(e);
            }
        });
    }

    @Override
    public RFCIOResult exchange(byte[] apdu) {
        // Before power-on, or after closeChannel, an empty result is returned without contacting
        // the ring.
        if (!isCardConnected()) {
            return new RFCIOResult();
        }
        try {
            // Uses the synchronous device view, so this call waits for the ring's reply and then
            // wraps it as a success result.
            return new RFCIOResult(RFCIOResult.RFC_READER_SUCCESS, device.getDeviceSync().smartCardTransmission(apdu));
        } catch (QuinticException e) {
            e.printStackTrace();
            return new RFCIOResult();
        }
    }

    @Override
    public boolean isCardConnected() {
        return device != null && powered;
    }

    @Override
    public void closeChannel() {
        if (isCardConnected()) {
            // Cleared before the power-off request so that exchange refuses new APDUs at once; the
            // power-off result is not awaited.
            powered = false;
            device.smartCardPowerOff(new QuinticCallback<Void>() {
            });
        }
    }

    @Override
    public void destroy() {
        closeChannel();
    }
}
