/*
 * Device type that adds no behavior of its own: it only hands BaseQuinticDevice the card power-on,
 * power-off and APDU constants from BleConstants.
 */
package cn.symenia.quinticble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Ring with the standard firmware.
 */
public class StandardQuinticDevice extends BaseQuinticDevice
{
    public StandardQuinticDevice(QuinticScanner scanner, Context context, BluetoothDevice bluetoothDevice)
    {
        super(scanner, context, bluetoothDevice, BleConstants.CARD_POWER_ON, BleConstants.CARD_POWER_OFF, BleConstants.CARD_APDU);
    }
}
