/*
 * Wraps the device Bluetooth adapter in one shared helper for enabling the radio, looking up
 * devices by address and running Bluetooth LE scans. getInstance builds the helper once from the
 * system Bluetooth manager and hands the same instance back until destroyBTIOHelper clears it.
 * registerScanListener must run before startDiscoverDevice and stopDiscoverDevice, since both pass
 * the callback it stores to the adapter. Every method checks the adapter for null before using it.
 */
package com.solrilio.android.nfc.io.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

public class BTIOHelper {
    /**
     * Shared instance; only destroyBTIOHelper resets it to null.
     */
    private static BTIOHelper helper = null;

    static String TAG_LOG = "BTIOHelper";

    private BluetoothAdapter mBluetoothAdapter = null;

    private BluetoothManager mBluetoothManager = null;

    /**
     * Null until registerScanListener runs; the same object must be passed to both startLeScan and
     * stopLeScan.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = null;

    private BTIOHelper(Context context) {
        Log.i(TAG_LOG, "Begin to BTIOHelper.");
        this.mBluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
        this.mBluetoothAdapter = this.mBluetoothManager.getAdapter();
    }

    public static BTIOHelper getInstance(Context context) {
        Log.i(TAG_LOG, "Begin to getInstance.");
        // The context is used only on the first call; later calls ignore their argument.
        if (helper == null) {
            helper = new BTIOHelper(context);
            Log.i(TAG_LOG, "Created btk io helper.");
        }
        return helper;
    }

    /**
     * Once this runs, a caller still holding this object sees null fields, so its lookups return
     * null and its scans return false.
     */
    public void destroyBTIOHelper() {
        helper = null;
        this.mBluetoothAdapter = null;
        this.mBluetoothManager = null;
        this.mLeScanCallback = null;
    }

    public BluetoothDevice getDeviceByAddress(String address) {
        Log.d(TAG_LOG, "Buletooth address: " + address);
        // Requests enabling but does not wait for it before looking up the device.
        if (this.mBluetoothAdapter != null && !this.mBluetoothAdapter.isEnabled()) {
            Log.d(TAG_LOG, "Bluetooth: " + this.mBluetoothAdapter);
            this.mBluetoothAdapter.enable();
        }
        if (this.mBluetoothAdapter != null) {
            return this.mBluetoothAdapter.getRemoteDevice(address);
        }
        return null;
    }

    public void openBluetooth() {
        Log.d(TAG_LOG, "-----openBluetooth-----");
        if (this.mBluetoothAdapter != null && !this.mBluetoothAdapter.isEnabled())
            this.mBluetoothAdapter.enable();
    }

    public void registerScanListener(BTDiscoverDeviceListener listener) {
        Log.d(TAG_LOG, "-----registerScanListener-----");
        this.mLeScanCallback = new DiscoverScanCallback(this, listener);
    }

    public boolean startDiscoverDevice() {
        Log.d(TAG_LOG, "-----startDiscoverDevice-----");
        if (this.mBluetoothAdapter != null && !this.mBluetoothAdapter.isEnabled()) {
            Log.d(TAG_LOG, "Bluetooth: " + this.mBluetoothAdapter);
            this.mBluetoothAdapter.disable();
            this.mBluetoothAdapter.enable();
        }
        boolean bool = false;
        if (this.mBluetoothAdapter != null) {
            // Enabling is asynchronous, so right after the enable call above this can still be
            // false, and the method then returns false without scanning.
            boolean bool1 = this.mBluetoothAdapter.isEnabled();
            bool = false;
            if (bool1) {
                Log.d(TAG_LOG, "startDiscoverDevice...");
                // A running scan is stopped with the current callback before a new one starts.
                if (this.mBluetoothAdapter.isDiscovering())
                    this.mBluetoothAdapter.stopLeScan(this.mLeScanCallback);
                bool = this.mBluetoothAdapter.startLeScan(this.mLeScanCallback);
                Log.d(TAG_LOG, "startDiscoverDevice, success: " + bool);
            }
        }
        return bool;
    }

    public void stopDiscoverDevice() {
        Log.d(TAG_LOG, "------stopDiscoverDevice-------");
        if (this.mBluetoothAdapter != null && this.mBluetoothAdapter.isEnabled())
            this.mBluetoothAdapter.stopLeScan(this.mLeScanCallback);
    }
}
