/*
 * Turns each device operation into one command exchange through the shared QuinticScanner. The
 * byte-array request connects by address, sends an InitCommand once the link reports ready, checks
 * that the answer echoes the command, and returns the payload without its header. The typed
 * request builds on that and pulls one unsigned byte or trailing ASCII text out of the payload.
 * Each call replaces the scanner's listener, so only one request should be in flight at a time.
 */
package cn.symenia.quinticble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * A ring reached through a QuinticScanner: each call connects it if needed, sends one command and hands back the
 * response payload. Subclasses give the card command codes of their firmware.
 */
abstract class BaseQuinticDevice implements QuinticDevice
{
    private final QuinticScanner scanner;
    private final BluetoothDevice bluetoothDevice;
    private final byte powerOn;
    private final byte powerOff;
    private final byte apdu;
    private QuinticDeviceSync deviceSync;

    BaseQuinticDevice(QuinticScanner scanner, Context context, BluetoothDevice bluetoothDevice, byte powerOn, byte powerOff, byte apdu)
    {
        this.scanner = scanner;
        this.bluetoothDevice = bluetoothDevice;
        this.powerOn = powerOn;
        this.powerOff = powerOff;
        this.apdu = apdu;
    }

    /** Sends command with payload and completes callback with the response payload. */
    private void request(final byte command, final byte[] payload, final QuinticCallback<byte[]> callback)
    {
        // With no scanner, the callback fails at once and nothing connects.
        if (scanner == null) {
            callback.onError(new QuinticException("蓝牙不可用"));
            return;
        }
        // If the link to this address is already ready, onDeviceFound runs immediately. Otherwise
        // the scanner releases the old link and connects, and the command is sent on readiness.
        scanner.connect(getAddress(), new ScanListener() {
            @Override
            public void onDeviceFound(BluetoothDevice device)
            {
                super.onDeviceFound(device);
                try {
                    // send throws if the link is not ready or the first packet write is refused;
                    // the callback gets that error.
                    scanner.send(new InitCommand(command, payload));
                } catch (ScanException e) {
                    callback.onError(new QuinticException(e));
                }
            }

            @Override
            public void onResponse(byte[] data)
            {
                super.onResponse(data);
                // Frames flagged with ERROR_FLAG are routed by the scanner to onError. Any other
                // frame whose first byte differs from the command is rejected here.
                if (data[0] != command)
                    callback.onError(new QuinticException("蓝牙设备应答错误"));
                else
                    callback.onComplete(Arrays.copyOfRange(data, BleConstants.HEADER_LENGTH, data.length));
            }

            @Override
            public void onError(ScanException exception)
            {
                super.onError(exception);
                callback.onError(new QuinticException(exception));
            }
        });
    }

    /** Completes the typed callback with the byte at index of the response, or the rest from index as text. */
    private <T> void request(byte command, byte[] payload, final QuinticCallback<T> callback, final int index, final boolean text)
    {
        request(command, payload, new QuinticCallback<byte[]>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onComplete(byte[] data)
            {
                Object result = null;
                // The result stays null when index is negative (FLASH_LED passes -1 for a Void
                // result) or the payload is too short.
                if (index >= 0 && data.length > index)
                    result = text ? new String(data, index, data.length - index, Charset.forName("US-ASCII")).trim()
                            : (Object) QuinticCommon.unsignedByteToInt(data[index]);
                // Unchecked cast: each public caller pairs text=true with String and a byte index
                // with Integer.
                callback.onComplete((T) result);
            }

            @Override
            public void onError(QuinticException e)
            {
                callback.onError(e);
            }
        });
    }

    @Override
    public void getFirmwareVersion(QuinticCallback<Integer> callback)
    {
        // Firmware version is byte 2 of the DEVICE_INFO payload; each getter sends its own
        // DEVICE_INFO request.
        request(BleConstants.DEVICE_INFO, new byte[0], callback, 2, false);
    }

    @Override
    public void getProtocol(QuinticCallback<Integer> callback)
    {
        request(BleConstants.DEVICE_INFO, new byte[0], callback, 3, false);
    }

    @Override
    public void getSerial(QuinticCallback<String> callback)
    {
        request(BleConstants.DEVICE_INFO, new byte[0], callback, 4, true);
    }

    @Override
    public String getAddress()
    {
        return bluetoothDevice.getAddress();
    }

    @Override
    public void flashLed(QuinticCallback<Void> callback)
    {
        request(BleConstants.FLASH_LED, new byte[0], callback, -1, false);
    }

    @Override
    public void smartCardPowerOn(QuinticCallback<byte[]> callback)
    {
        request(powerOn, new byte[0], callback);
    }

    @Override
    public void smartCardPowerOff(final QuinticCallback<Void> callback)
    {
        request(powerOff, new byte[0], new QuinticCallback<byte[]>() {
            @Override
            public void onComplete(byte[] data)
            {
                // Closes the link only after the ring confirms power-off; on error the link stays
                // as the scanner's fail handling left it.
                scanner.release();
                callback.onComplete(null);
            }

            @Override
            public void onError(QuinticException e)
            {
                callback.onError(e);
            }
        });
    }

    @Override
    public void smartCardTransmission(byte[] data, QuinticCallback<byte[]> callback)
    {
        // The payload length goes into two header bytes, so only APDUs up to 65535 bytes keep a
        // correct length.
        request(apdu, data, callback);
    }

    @Override
    public synchronized QuinticDeviceSync getDeviceSync()
    {
        // Synchronized and created lazily, so every caller shares one QuinticDeviceSync per
        // device.
        if (deviceSync == null)
            deviceSync = new QuinticDeviceSync(this);
        return deviceSync;
    }
}
