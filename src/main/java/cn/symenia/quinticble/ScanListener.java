package cn.symenia.quinticble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

/**
 * Events of a QuinticScanner connection: the ring is connected and ready, a response frame arrived, or an error.
 */
public class ScanListener
{
    private static final String TAG = "ScanListener";

    public void onDeviceFound(BluetoothDevice bluetoothDevice)
    {
        Log.d(TAG, "device ready: " + bluetoothDevice.getAddress());
    }

    public void onResponse(byte[] data)
    {
        Log.d(TAG, "response: " + QuinticCommon.bytesToString(data));
    }

    public void onError(ScanException exception)
    {
        Log.w(TAG, "error " + exception.getErrorCode() + ": " + exception.getMessage());
    }
}
