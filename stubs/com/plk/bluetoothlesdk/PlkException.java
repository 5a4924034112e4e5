// Stand-in for the PLK Bluetooth card-reader SDK error (not served).
package com.plk.bluetoothlesdk;

public class PlkException extends Exception {
    public PlkException(String message) {
        super(message);
    }
}
