// Stand-in for the PLK Bluetooth card-reader SDK scan callback (not served).
package com.plk.bluetoothlesdk;

import java.util.ArrayList;

public interface PlkBleScanCallback {
    void onScannedWithDevice(PlkBleDeviceInfo device);

    void onScannedFailed(String errMsg);

    void onScannedFinish(ArrayList<PlkBleDeviceInfo> deviceInfoList);
}
