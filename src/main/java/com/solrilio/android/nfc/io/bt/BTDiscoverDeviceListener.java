/*
 * Callback that receives each BluetoothDevice found during a discovery.
 */
package com.solrilio.android.nfc.io.bt;

import android.bluetooth.BluetoothDevice;

public interface BTDiscoverDeviceListener {
    void onDiscoverDevice(BluetoothDevice device);
}
