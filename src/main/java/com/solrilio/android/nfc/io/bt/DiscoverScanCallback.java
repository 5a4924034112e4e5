/*
 * Passes LE scan results to the discover listener at most once per device, keyed by its hardware
 * address. A later result for an address already seen is dropped before it is logged.
 */
package com.solrilio.android.nfc.io.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * LE scan callback that hands every found device, once, to the discover listener.
 */
class DiscoverScanCallback implements BluetoothAdapter.LeScanCallback {

    private final BTDiscoverDeviceListener listener;
    private final java.util.Set<String> found = new java.util.HashSet<String>();

    DiscoverScanCallback(BTIOHelper helper, BTDiscoverDeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Set.add returns false for an address already seen, so a repeat skips both the log line
        // and the callback.
        if (device != null && found.add(device.getAddress())) {
            Log.d(BTIOHelper.TAG_LOG, "Found device: " + device.getAddress() + " rssi " + rssi);
            if (listener != null) {
                listener.onDiscoverDevice(device);
            }
        }
    }
}
