package cn.symenia.quinticble;

/**
 * Error of the BLE link to the ring; the error code tells which step failed.
 */
public class ScanException extends Exception
{
    public static final int BLUETOOTH_NOT_SUPPORTED = 1;
    public static final int BLUETOOTH_DISABLED = 2;
    public static final int DEVICE_NOT_FOUND = 3;
    /** GATT connection failed: worth one more attempt */
    public static final int CONNECT_FAILED = 4;
    public static final int SERVICE_NOT_FOUND = 5;
    public static final int SEND_FAILED = 6;
    public static final int NOT_CONNECTED = 7;
    public static final int SCAN_FAILED = 8;
    public static final int DISCONNECTED = 9;
    public static final int TIMEOUT = 10;
    public static final int DEVICE_ERROR = 11;

    private final int errorCode;

    public ScanException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
