/*
 * Locates a device over Bluetooth and builds the matching QuinticDevice through one lazily created
 * QuinticScanner. Each findDevice variant reports progress 10 and connects through the scanner, to
 * any device, to one address, or skipping given addresses. It reports 60 when a device is found
 * and sends an InitCommand for DEVICE_INFO. On the response it reads a product identifier, lets
 * createDevice pick the implementation, releases the scanner, then completes. The findDeviceSync
 * variants wrap the callback forms and block on a CountDownLatch until a result or error arrives.
 * getInstance shares one factory, but the public constructor can make others, each with its own
 * scanner.
 */
package cn.symenia.quinticble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.Collection;
import java.util.concurrent.CountDownLatch;

public class QuinticDeviceFactory {

    /**
     * Passed to the scanner and to every device this factory creates.
     */
    private Context context;
    /**
     * Built on first use by getScanner and reused afterwards; release() is called after each
     * successful find, but the reference is kept, so later calls get the same object.
     */
    private QuinticScanner scanner;

    private static QuinticDeviceFactory instance;

    /**
     * Instances made here are not stored in instance, so each one builds its own scanner.
     */
    public QuinticDeviceFactory(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the first factory this method created; on later calls the context argument is
     * ignored.
     */
    public static QuinticDeviceFactory getInstance(Context context)
    {
        if(instance == null)
            instance = new QuinticDeviceFactory(context);
        return instance;
    }

    /**
     * The only call here that can throw is the QuinticScanner constructor; if it throws, scanner
     * stays null and the next call tries again. The three UUID strings are fixed constructor
     * arguments.
     */
    private QuinticScanner getScanner() throws ScanException {
        if(scanner == null)
            scanner = new QuinticScanner(context,"0000cc01-0000-1000-8000-00805f9b34fb","0000cd20-0000-1000-8000-00805f9b34fb","0000cd01-0000-1000-8000-00805f9b34fb");
        return scanner;
    }

    public void abort()
    {
        // Calling abort before any scan still creates the scanner first; if that fails, the stack
        // trace is printed and nothing else happens.
        try {
            getScanner().abort();
        } catch (ScanException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the implementation from the identifier read in onResponse. Either way, a device is
     * always returned, even when the scanner cannot be built.
     */
    private QuinticDevice createDevice(BluetoothDevice bluetoothDevice, int productIdenfier)
    {
        QuinticDevice quinticDevice;
        // product identifiers 112 to 117 use the alternate device implementation
        switch(productIdenfier)
        {
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
                try {
                    quinticDevice = new AlternateQuinticDevice(this.getScanner(),context, bluetoothDevice);
                } catch (ScanException ex)
                {
                    // The scanner could not be built, so the device is created with a null scanner
                    // instead of failing the lookup.
                    quinticDevice = new AlternateQuinticDevice(null,context,bluetoothDevice);
                }
                break;
            // Every other identifier ends up here, including 0 and anything above 117.
            default:
                try {
                    quinticDevice = new StandardQuinticDevice(this.getScanner(),context, bluetoothDevice);
                } catch (ScanException ex)
                {
                    quinticDevice = new StandardQuinticDevice(null,context, bluetoothDevice);
                }
        }
        return quinticDevice;
    }

    public void startScanDevice(QuinticScanCallback scanCallback)
    {
        // A scanner that cannot be built is reported through scanCallback.onError, wrapped in a
        // QuinticException, rather than thrown.
        try {
            this.getScanner().startScan(scanCallback);
        } catch (ScanException e) {
            scanCallback.onError(new QuinticException(e));
        }
    }

    /**
     * Finds the first device the scanner connects to. The result or failure comes only through
     * callback, possibly on another thread.
     */
    public void findDevice(QuinticCallback<QuinticDevice> callback)
    {
        // Captured so the anonymous listener can reach createDevice and the scanner field, because
        // this inside the listener refers to the listener.
        final QuinticDeviceFactory factory = this;
        try {
            callback.onProgress(10);
            final QuinticScanner scanner = this.getScanner();
            scanner.connect(new ScanListener() {

                private QuinticDevice quinticDevice;
                private BluetoothDevice bluetoothDevice;

                @Override
                public final void onDeviceFound(BluetoothDevice bluetoothDevice)
                {
                    super.onDeviceFound(bluetoothDevice);
                    callback.onProgress(60);
                    // Kept on the listener because onResponse, which needs the device for
                    // createDevice, receives only the reply bytes.
                    this.bluetoothDevice = bluetoothDevice;
                    try {
                        // The reply to this command is what arrives in onResponse; a send failure
                        // goes straight to callback.onError.
                        scanner.send(new InitCommand(BleConstants.DEVICE_INFO));
                    } catch (ScanException e) {
                        callback.onError(new QuinticException(e));
                    }
                }

                @Override
                public final void onResponse(byte[] data)
                {
                    super.onResponse(data);
                    // Byte 3 is the high byte and byte 4 the low byte, each converted by
                    // unsignedByteToInt. For example, 0x00 and 0x74 give 116, which selects
                    // AlternateQuinticDevice. 0x01 and 0x00 give 256, which selects
                    // StandardQuinticDevice.
                    int productIdentifier = (QuinticCommon.unsignedByteToInt(data[3]) << 8) + QuinticCommon.unsignedByteToInt(data[4]);
                    quinticDevice = factory.createDevice(bluetoothDevice,productIdentifier);
                    // factory.scanner is non-null here because getScanner succeeded before
                    // connect. It is released before the caller is notified.
                    factory.scanner.release();
                    callback.onComplete(quinticDevice);
                }

                @Override
                public final void onError(ScanException exception)
                {
                    super.onError(exception);
                    callback.onError(new QuinticException(exception));
                }
            });
        } catch (ScanException e) {
            callback.onError(new QuinticException(e));
        }
    }

    /**
     * Like findDevice(callback), but connects only to deviceAddress. A first failure with error
     * code 4 leads to one more connect attempt.
     */
    public void findDevice(String deviceAddress, QuinticCallback<QuinticDevice> callback)
    {
        final QuinticDeviceFactory factory = this;
        try {
            callback.onProgress(10);
            final QuinticScanner scanner = this.getScanner();
            scanner.connect(deviceAddress,new ScanListener() {

                // Set to false on the first error, whatever its code, so at most one reconnect
                // ever happens per call.
                private boolean firstAttempt = true;
                private QuinticDevice quinticDevice;
                private BluetoothDevice bluetoothDevice;

                @Override
                public final void onDeviceFound(BluetoothDevice bluetoothDevice)
                {
                    super.onDeviceFound(bluetoothDevice);
                    callback.onProgress(60);
                    this.bluetoothDevice = bluetoothDevice;
                    try {
                        scanner.send(new InitCommand(BleConstants.DEVICE_INFO));
                    } catch (ScanException e) {
                        callback.onError(new QuinticException(e));
                    }
                }

                @Override
                public final void onResponse(byte[] data)
                {
                    super.onResponse(data);
                    int productIdentifier = (QuinticCommon.unsignedByteToInt(data[3]) << 8) + QuinticCommon.unsignedByteToInt(data[4]);
                    quinticDevice = factory.createDevice(bluetoothDevice,productIdentifier);
                    factory.scanner.release();
                    callback.onComplete(quinticDevice);
                }

                @Override
                public final void onError(ScanException exception)
                {
                    super.onError(exception);
                    // only the first error may trigger a single retry, and only for error code 4
                    if(firstAttempt) {
                        firstAttempt = false;
                        if(exception.getErrorCode() == 4) {
                            // Passing this listener again keeps firstAttempt false, so any error
                            // from the second attempt goes to callback.onError.
                            scanner.connect(deviceAddress, this);
                            // Returning here keeps the first error from reaching the caller while
                            // the retry runs.
                            return;
                        }
                    }
                    callback.onError(new QuinticException(exception));
                }
            });
        } catch (ScanException e) {
            callback.onError(new QuinticException(e));
        }
    }

    /**
     * Like findDevice(callback), but skipDeviceAddresses is handed to the scanner's connect call.
     * There is no retry on error.
     */
    public void findDevice(Collection<String> skipDeviceAddresses, QuinticCallback<QuinticDevice> callback)
    {
        final QuinticDeviceFactory factory = this;
        try {
            callback.onProgress(10);
            final QuinticScanner scanner = this.getScanner();
            scanner.connect(skipDeviceAddresses,new ScanListener() {

                private QuinticDevice quinticDevice;
                private BluetoothDevice bluetoothDevice;

                @Override
                public final void onDeviceFound(BluetoothDevice bluetoothDevice)
                {
                    super.onDeviceFound(bluetoothDevice);
                    callback.onProgress(60);
                    this.bluetoothDevice = bluetoothDevice;
                    try {
                        scanner.send(new InitCommand(BleConstants.DEVICE_INFO));
                    } catch (ScanException e) {
                        callback.onError(new QuinticException(e));
                    }
                }

                @Override
                public final void onResponse(byte[] data)
                {
                    super.onResponse(data);
                    int productIdentifier = (QuinticCommon.unsignedByteToInt(data[3]) << 8) + QuinticCommon.unsignedByteToInt(data[4]);
                    quinticDevice = factory.createDevice(bluetoothDevice,productIdentifier);
                    factory.scanner.release();
                    callback.onComplete(quinticDevice);
                }

                @Override
                public final void onError(ScanException exception)
                {
                    super.onError(exception);
                    callback.onError(new QuinticException(exception));
                }
            });
        } catch (ScanException e) {
            callback.onError(new QuinticException(e));
        }
    }

    /**
     * Blocks the calling thread until findDevice(callback) answers. The latch starts at 1, so
     * whichever of onComplete or onError runs first releases the wait.
     */
    public QuinticDevice findDeviceSync() throws QuinticException
    {
        // One-element arrays let the anonymous callback store results that this method reads after
        // the wait, since captured locals must be final.
        final QuinticDevice []quinticDevices = new QuinticDevice[1];
        final QuinticException []quinticExceptions = new QuinticException[1];
        final CountDownLatch latch = new CountDownLatch(1);

        this.findDevice(new QuinticCallback<QuinticDevice>() {

            @Override
            public final void onComplete(QuinticDevice quinticDevice)
            {
                // The super call only runs the base onProgress(100), which this anonymous subclass
                // leaves empty.
                super.onComplete(quinticDevice);
                quinticDevices[0] = quinticDevice;
                latch.countDown();
            }

            @Override
            public final void onError(QuinticException quinticException)
            {
                super.onError(quinticException);
                quinticExceptions[0] = quinticException;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e)
        {
            // After an interrupt, execution falls through, and the method returns whatever has
            // been stored so far, which may be null.
            e.printStackTrace();
        }
        // A stored error takes precedence and is thrown instead of returning a device.
        if(quinticExceptions[0] != null)
            throw quinticExceptions[0];

        return quinticDevices[0];
    }

    /**
     * Same blocking pattern as findDeviceSync(), built on the address-based findDevice. A retried
     * connect stays inside the one wait.
     */
    public QuinticDevice findDeviceSync(final String deviceAddress) throws QuinticException
    {
        final QuinticDevice []quinticDevices = new QuinticDevice[1];
        final QuinticException []quinticExceptions = new QuinticException[1];
        final CountDownLatch latch = new CountDownLatch(1);

        this.findDevice(deviceAddress, new QuinticCallback<QuinticDevice>() {

            @Override
            public final void onComplete(QuinticDevice quinticDevice)
            {
                super.onComplete(quinticDevice);
                quinticDevices[0] = quinticDevice;
                latch.countDown();
            }

            @Override
            public final void onError(QuinticException quinticException)
            {
                super.onError(quinticException);
                quinticExceptions[0] = quinticException;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        if(quinticExceptions[0] != null)
            throw quinticExceptions[0];

        return quinticDevices[0];
    }

}
