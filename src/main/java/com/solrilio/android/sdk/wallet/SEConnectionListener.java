package com.solrilio.android.sdk.wallet;

import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;

/**
 * Once the SE is reached after the NFC route changed, the default pay applet (e-cash) is activated again through
 * the CRS applet, then the connection and the service are closed.
 */
class SEConnectionListener implements RHGServiceConnectedListener<SEConnection> {

    private static final String TAG = "SEConnectionListener";

    /** SELECT CRS (A00000015143525300) */
    private static final String SELECT_CRS = "00A4040009A0000001514352530000";
    /** SET STATUS activate, 4F = 默认支付应用（电子现金）A000000333010106 */
    private static final String ACTIVATE_PAY_APP = "80F001010A4F08A000000333010106";

    private final NFCReceiverService service;

    SEConnectionListener(NFCReceiverService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(SEConnection connection) {
        try {
            connection.exchange(ByteUtil.hexToByteArray(SELECT_CRS));
            boolean ok = service.compareAPDUResult(connection.exchange(ByteUtil.hexToByteArray(ACTIVATE_PAY_APP)),
                    service.EXP_APDU);
            Log.i(TAG, "Activate default pay app: " + ok);
        } finally {
            connection.shutdown();
            service.stopSelf();
        }
    }

    @Override
    public void exceptionCaught(Throwable e) {
        Log.e(TAG, "SE connection failed: " + e.getMessage());
        service.stopSelf();
    }
}
