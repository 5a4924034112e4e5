package cn.symenia.quinticble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * Ring with the alternate firmware (products 112 to 117), whose card commands have other codes.
 */
public class AlternateQuinticDevice extends BaseQuinticDevice
{
    public AlternateQuinticDevice(QuinticScanner scanner, Context context, BluetoothDevice bluetoothDevice)
    {
        super(scanner, context, bluetoothDevice, BleConstants.ALT_CARD_POWER_ON, BleConstants.ALT_CARD_POWER_OFF, BleConstants.ALT_CARD_APDU);
    }
}
