/*
 * Checked exception that carries only a message. ScanAndTransmitActivity.TransmitAPDU throws it
 * when transceive fails with an IOException.
 */
package com.ellato.nfcsdk;

public class NfcException extends Exception {
	public NfcException(String message) {
		super(message);
	}
}
