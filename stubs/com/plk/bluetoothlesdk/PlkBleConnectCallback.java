// Stand-in for the PLK Bluetooth card-reader SDK connect callback (not served).
package com.plk.bluetoothlesdk;

public interface PlkBleConnectCallback {
    void onConnectSuccess();

    void onConnectFailed(String failMsg);

    void onConnectLost();
}
