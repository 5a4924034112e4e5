/*
 * Runs one BLE link at a time. connect either scans and calls connectGatt on the first match, or
 * connects directly by address. From there, onConnectionStateChange leads to discoverServices,
 * then the CCCD write, which sets ready and calls listener.onDeviceFound. send splits a frame into
 * packets, and each onCharacteristicWrite acknowledgement writes the next one. Notifications build
 * up in received until the header's declared length is met, then go to listener.onResponse. Every
 * error goes through fail. The instance lock guards gatt, ready, packets, received and
 * scanCallback, and both timeouts run on the main looper.
 */
package cn.symenia.quinticble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * BLE link to a Quintic ring: scans for rings advertising the service, connects GATT, enables notifications of the
 * notify characteristic, then sends command frames on the write characteristic and hands back response frames.
 * One ring at a time; events go to the ScanListener of the last connect call.
 */
public class QuinticScanner
{
    private static final String TAG = "QuinticScanner";
    /**
     * Armed only by the scan in connect(skipDeviceAddresses, listener); startScan runs with no
     * time limit.
     */
    private static final long SCAN_TIMEOUT_MS = 10000;
    /**
     * Armed after the first packet is written and cleared by a complete response, by fail or by
     * release.
     */
    private static final long RESPONSE_TIMEOUT_MS = 5000;

    private final Context context;
    private final UUID serviceUuid;
    private final UUID writeUuid;
    private final UUID notifyUuid;
    private final BluetoothAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each connect call replaces this listener; abort sets it to null, so later events are
     * dropped.
     */
    private ScanListener listener;
    /**
     * The active scan. Its identity lets the connect scan ignore results that arrive after it was
     * stopped or replaced.
     */
    private ScanCallback scanCallback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Becomes true only after the CCCD write succeeds; send refuses to run until then.
     */
    private boolean ready;
    /**
     * Packets of the current frame still waiting to be written, in order.
     */
    private final LinkedList<byte[]> packets = new LinkedList<byte[]>();
    /**
     * Bytes of the response received so far, across notifications.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Stops the scan, then reports DEVICE_NOT_FOUND, which also releases the link.
            stopScan();
            fail(ScanException.DEVICE_NOT_FOUND, "未找到蓝牙设备");
        }
    };

    private final Runnable responseTimeout = new Runnable() {
        @Override
        public void run() {
            // TIMEOUT does not release the link, so a later send can reuse the connection.
            fail(ScanException.TIMEOUT, "蓝牙设备无响应");
        }
    };

    public QuinticScanner(Context context, String serviceUuid, String writeUuid, String notifyUuid) throws ScanException
    {
        this.context = context;
        this.serviceUuid = UUID.fromString(serviceUuid);
        this.writeUuid = UUID.fromString(writeUuid);
        this.notifyUuid = UUID.fromString(notifyUuid);
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        // Every later method relies on adapter being non-null.
        if (adapter == null)
            throw new ScanException(ScanException.BLUETOOTH_NOT_SUPPORTED, "设备不支持蓝牙");
    }

    /** Reports every ring advertising the service until abort(). */
    public void startScan(final QuinticScanCallback callback)
    {
        // callback doubles as the error callback, so a disabled adapter is reported to it rather
        // than to the listener. The scan runs until stopScan, release or abort.
        scan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                QuinticScanResult r = new QuinticScanResult();
                r.setDeviceAddress(result.getDevice().getAddress());
                r.setRssi(result.getRssi());
                // A missing scan record gives null advertise data.
                r.setAdvertiseData(result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                callback.onScanResult(r);
            }

            @Override
            public void onScanFailed(int errorCode) {
                callback.onError(new QuinticException(new ScanException(ScanException.SCAN_FAILED, "蓝牙扫描失败: " + errorCode)));
            }
        }, callback);
    }

    /** Connects the first ring found. */
    public void connect(ScanListener scanListener)
    {
        connect(Collections.<String>emptySet(), scanListener);
    }

    /** Connects the first ring found whose address is not in skipDeviceAddresses. */
    public void connect(final Collection<String> skipDeviceAddresses, ScanListener scanListener)
    {
        // Release first, so any previous scan or GATT link is closed before the new listener is
        // stored.
        release();
        listener = scanListener;
        scan(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // The identity check drops results from a scan that is no longer current. Stopping
                // at the first accepted ring ensures connectGatt runs only once.
                if (scanCallback == this && !skipDeviceAddresses.contains(device.getAddress())) {
                    stopScan();
                    connectGatt(device);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                fail(ScanException.SCAN_FAILED, "蓝牙扫描失败: " + errorCode);
            }
        }, null);
        // Arms the timeout only if scan() actually started; scanCallback stays null when the LE
        // scanner is unavailable.
        if (scanCallback != null)
            handler.postDelayed(scanTimeout, SCAN_TIMEOUT_MS);
    }

    /** Connects the ring with this address; if it is connected already the listener is told at once. */
    public void connect(String deviceAddress, ScanListener scanListener)
    {
        // The listener is set before the fast path, so responses on a reused link go to the new
        // listener.
        listener = scanListener;
        synchronized (this) {
            // Compares addresses case-insensitively under the lock, so ready and gatt are read
            // together.
            if (ready && gatt != null && gatt.getDevice().getAddress().equalsIgnoreCase(deviceAddress)) {
                scanListener.onDeviceFound(gatt.getDevice());
                return;
            }
        }
        release();
        listener = scanListener;
        // Connects directly without scanning, so the scan timeout does not apply; a disabled
        // adapter is reported through fail.
        if (checkEnabled())
            connectGatt(adapter.getRemoteDevice(deviceAddress));
    }

    /** Sends a command frame; the response comes to ScanListener.onResponse. */
    public synchronized void send(InitCommand command) throws ScanException
    {
        // Requires a ready link; otherwise it throws NOT_CONNECTED.
        if (!ready || gatt == null)
            throw new ScanException(ScanException.NOT_CONNECTED, "蓝牙设备未连接");
        byte[] frame = command.toBytes();
        Log.d(TAG, "send " + QuinticCommon.bytesToString(frame));
        // Discards leftover packets and any partial response from an earlier exchange.
        packets.clear();
        received.reset();
        // A 45-byte frame (3 header bytes plus 42 payload bytes) becomes packets of 20, 20 and 5
        // bytes.
        for (int off = 0; off < frame.length; off += BleConstants.MAX_PACKET) {
            byte[] packet = new byte[Math.min(BleConstants.MAX_PACKET, frame.length - off)];
            System.arraycopy(frame, off, packet, 0, packet.length);
            packets.add(packet);
        }
        // Only the first packet is written here; onCharacteristicWrite writes the rest. If this
        // write fails, no timeout is armed.
        if (!writeNext())
            throw new ScanException(ScanException.SEND_FAILED, "蓝牙发送失败");
        handler.postDelayed(responseTimeout, RESPONSE_TIMEOUT_MS);
    }

    /** Stops scanning and closes the connection. */
    public synchronized void release()
    {
        stopScan();
        handler.removeCallbacks(responseTimeout);
        // Clearing ready makes send throw until a new link reports ready.
        ready = false;
        if (gatt != null) {
            // forget it first: the disconnect callback may come at once and must not be taken for this link's loss
            BluetoothGatt g = gatt;
            gatt = null;
            g.disconnect();
            g.close();
        }
    }

    public void abort()
    {
        // Dropping the listener stops any late events from reaching the caller.
        release();
        listener = null;
    }

    private boolean checkEnabled()
    {
        if (adapter.isEnabled())
            return true;
        fail(ScanException.BLUETOOTH_DISABLED, "蓝牙未开启");
        return false;
    }

    private void scan(ScanCallback callback, QuinticScanCallback errorCallback)
    {
        // A disabled adapter or a null LE scanner both end up in the error path.
        BluetoothLeScanner leScanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (leScanner == null) {
            ScanException e = new ScanException(ScanException.BLUETOOTH_DISABLED, "蓝牙未开启");
            // startScan gets the error through its own callback; the connect path reports it
            // through fail to the listener.
            if (errorCallback != null)
                errorCallback.onError(new QuinticException(e));
            else
                fail(e.getErrorCode(), e.getMessage());
            return;
        }
        // Stopping first keeps a single scan callback registered.
        stopScan();
        scanCallback = callback;
        List<ScanFilter> filters = new ArrayList<ScanFilter>();
        // The filter keeps only rings advertising the service UUID; low-latency mode favours fast
        // discovery.
        filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(serviceUuid)).build());
        leScanner.startScan(filters, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), callback);
    }

    private synchronized void stopScan()
    {
        handler.removeCallbacks(scanTimeout);
        if (scanCallback != null) {
            // If the adapter was switched off, the scan cannot be stopped, but scanCallback is
            // still cleared.
            BluetoothLeScanner leScanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
            if (leScanner != null)
                leScanner.stopScan(scanCallback);
            scanCallback = null;
        }
    }

    private synchronized void connectGatt(BluetoothDevice device)
    {
        Log.d(TAG, "connect " + device.getAddress());
        // gatt is stored at once so that gattCallback can match events against it.
        gatt = device.connectGatt(context, false, gattCallback);
        if (gatt == null)
            fail(ScanException.CONNECT_FAILED, "蓝牙连接失败");
    }

    private synchronized boolean writeNext()
    {
        byte[] packet = packets.poll();
        // Returns true when the queue is empty, meaning everything was sent. Returns false when
        // the link was released.
        if (packet == null || gatt == null)
            return packet == null;
        writeCharacteristic.setValue(packet);
        // Returns false when the stack refuses the write.
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    private void fail(int code, String message)
    {
        Log.w(TAG, "error " + code + ": " + message);
        handler.removeCallbacks(responseTimeout);
        // The listener is captured before release so the error still reaches it.
        ScanListener l = listener;
        // TIMEOUT and DEVICE_ERROR keep the link for the next send; every other code tears it
        // down.
        if (code != ScanException.TIMEOUT && code != ScanException.DEVICE_ERROR)
            release();
        if (l != null)
            l.onError(new ScanException(code, message));
    }

    private void onPacket(byte[] packet)
    {
        byte[] frame = null;
        synchronized (this) {
            received.write(packet, 0, packet.length);
            byte[] data = received.toByteArray();
            // Waits until the buffer holds the header plus the declared payload length. For a
            // length of 42, packets of 20, 20 and 5 bytes reach 45, and only then is the frame
            // taken.
            if (data.length >= BleConstants.HEADER_LENGTH
                    && data.length >= BleConstants.HEADER_LENGTH + ((data[1] & 0xFF) << 8 | (data[2] & 0xFF))) {
                frame = data;
                received.reset();
            }
        }
        if (frame == null)
            return;
        // A complete frame cancels the response timeout.
        handler.removeCallbacks(responseTimeout);
        Log.d(TAG, "received " + QuinticCommon.bytesToString(frame));
        // An error frame, such as command 0x12 answered as 0x92, becomes DEVICE_ERROR with the
        // code from byte 3. The code is 0 when there is no payload byte.
        if ((frame[0] & BleConstants.ERROR_FLAG) != 0) {
            fail(ScanException.DEVICE_ERROR, "蓝牙设备返回错误: " + (frame.length > 3 ? frame[3] & 0xFF : 0));
        } else if (listener != null) {
            listener.onResponse(frame);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // After a successful connect, service discovery starts. Other state changes count only
            // for the current gatt, so events from a released link are ignored. ready separates a
            // lost link from a failed setup.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (g == gatt) {
                fail(ready ? ScanException.DISCONNECTED : ScanException.CONNECT_FAILED, "蓝牙连接断开: " + status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(serviceUuid);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(notifyUuid);
            writeCharacteristic = service == null ? null : service.getCharacteristic(writeUuid);
            // A missing service or missing characteristic ends setup with SERVICE_NOT_FOUND.
            if (notify == null || writeCharacteristic == null) {
                fail(ScanException.SERVICE_NOT_FOUND, "蓝牙设备不支持该服务");
                return;
            }
            g.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor cccd = notify.getDescriptor(BleConstants.CLIENT_CHARACTERISTIC_CONFIG);
            // Without a CCCD, setup goes on as if the descriptor write had succeeded.
            if (cccd == null) {
                onDescriptorWrite(g, null, BluetoothGatt.GATT_SUCCESS);
                return;
            }
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            g.writeDescriptor(cccd);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            synchronized (QuinticScanner.this) {
                // ready is set under the lock; onDeviceFound fires only after this point.
                ready = status == BluetoothGatt.GATT_SUCCESS;
            }
            if (!ready)
                fail(ScanException.CONNECT_FAILED, "蓝牙通知开启失败: " + status);
            else if (listener != null)
                listener.onDeviceFound(g.getDevice());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Each acknowledgement sends the next packet. After the last packet, writeNext returns
            // true and nothing more happens. A bad status or a refused write reports SEND_FAILED.
            if (status != BluetoothGatt.GATT_SUCCESS || !writeNext())
                fail(ScanException.SEND_FAILED, "蓝牙发送失败: " + status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Only values from the notify characteristic feed the response buffer.
            if (notifyUuid.equals(characteristic.getUuid()))
                onPacket(characteristic.getValue());
        }
    };
}
