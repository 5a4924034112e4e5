package com.solrilio.android.nfc.io.bt.qh;

import android.content.Context;

import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.AbstractSMXIO;
import com.solrilio.android.nfc.io.smartcard.AndroidSmartIO;
import com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener;

import java.io.IOException;

/**
 * Smart IO to a QH Bluetooth card sleeve. Its vendor SDK is not part of this build, so the sleeve is never
 * reached: the listener is told so and every exchange fails.
 */
public class QHSmartIO extends AbstractSMXIO implements AndroidSmartIO {

    public QHSmartIO(Context context, String device, RFCSMXIOListener listener) {
        listener.exceptionCaught(new IOException("QH蓝牙设备不可用: " + device));
    }

    @Override
    public RFCIOResult exchange(byte[] apdu) {
        return new RFCIOResult();
    }

    @Override
    public boolean isCardConnected() {
        return false;
    }

    @Override
    public void closeChannel() {
    }

    @Override
    public void destroy() {
    }
}
