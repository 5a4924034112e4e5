/*
 * Manages contactless payment applications through the CRS applet on a secure element. A
 * constructor opens either a local SE service connection or a Bluetooth SE connection, both bound
 * to CRS_AID. The caller's listener hears about this object once onServiceConnected stores the
 * live connection. Every query and command goes through crs(), which builds an APDU carrying the
 * AID in a 4F TLV. The GET STATUS answers are then scanned by activated().
 */
package com.solrilio.android.sdk.wallet;

import android.content.Context;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.exception.RHGServiceException;
import com.solrilio.android.sdk.se.SEBTConnection;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.se.SEServiceConnection;

/**
 * 支付卡管理实现：通过SE中的CRS应用（GlobalPlatform Contactless Registry Service）查询和切换
 * 非接支付应用的激活状态。GET STATUS(80F2)返回每个应用的9F70生命周期，第二字节01表示已激活；
 * SET STATUS(80F0)激活(P2=01)或注销(P2=00)应用。
 */
class PayCardManagerImpl implements PayCardManager, RHGServiceConnectedListener<SEConnection> {

    private static final String TAG_LOG = "PayCardManagerImpl";

    private static final byte[] CRS_AID = ByteUtil.hexToByteArray("A00000015143525300");

    private final RHGServiceConnectedListener listener;
    /**
     * Replaced by the connected instance in onServiceConnected; crs() and shutdown use it without
     * a null check.
     */
    private SEConnection connection;

    PayCardManagerImpl(Context context, RHGServiceConnectedListener listener) throws RHGServiceException {
        this.listener = listener;
        // Passes this object as the listener, so the caller hears about the connection only
        // through onServiceConnected.
        connection = new SEServiceConnection(context, CRS_AID, this);
    }

    PayCardManagerImpl(Context context, String vendor, String deviceAddr, RHGServiceConnectedListener listener)
            throws RHGServiceException {
        this.listener = listener;
        connection = new SEBTConnection(context, CRS_AID, deviceAddr, vendor, this);
    }

    @Override
    public void onServiceConnected(SEConnection service) {
        connection = service;
        listener.onServiceConnected(this);
    }

    @Override
    public void exceptionCaught(Throwable e) {
        listener.exceptionCaught(e);
    }

    /** Sends a CRS command with the AID tag 4F, returns the response hex (with status word) or null. */
    private String crs(String header, byte[] aid) {
        // Example: an 8-byte AID gives "4F08" plus 16 hex chars. An empty AID gives just "4F00".
        String tlv = "4F" + String.format("%02X", aid.length) + ByteUtil.byteArrayToHex(aid);
        // Lc is the TLV length in bytes, taken as half its hex length. With an 8-byte AID the TLV
        // is 20 hex chars, so Lc is "0A"; with an empty AID, Lc is "02".
        byte[] resp = connection.exchange(ByteUtil.hexToByteArray(header + String.format("%02X", tlv.length() / 2) + tlv));
        String hex = resp == null ? null : ByteUtil.byteArrayToHex(resp);
        Log.d(TAG_LOG, header + " " + ByteUtil.byteArrayToHex(aid) + " -> " + hex);
        // Any response that does not end in 9000, including a null exchange result, is reported as
        // null. Callers treat null as failure.
        return hex == null || !hex.endsWith("9000") ? null : hex;
    }

    /** true when the GET STATUS answer has an application whose 9F70 says activated. */
    private static boolean activated(String status) {
        // Loops over every "9F7002" occurrence. The value starts at i+6, so its second byte is at
        // i+8. A null status skips the loop because i starts at -1.
        for (int i = status == null ? -1 : status.indexOf("9F7002"); i >= 0; i = status.indexOf("9F7002", i + 6)) {
            if (status.startsWith("01", i + 8)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasDefaultPayApp() {
        // The empty AID makes the command carry an empty 4F tag. The result is true if any
        // returned entry is activated.
        return activated(crs("80F24000", new byte[0]));
    }

    @Override
    public boolean isDefaultPayApp(byte[] aid) {
        return activated(crs("80F24000", aid));
    }

    @Override
    public boolean activePayApp(byte[] aid) {
        // Success means only that the card answered 9000. The state is not read back.
        return crs("80F00101", aid) != null;
    }

    @Override
    public boolean deactivePayApp(byte[] aid) {
        return crs("80F00100", aid) != null;
    }

    @Override
    public void shutdown() {
        connection.shutdown();
    }
}
