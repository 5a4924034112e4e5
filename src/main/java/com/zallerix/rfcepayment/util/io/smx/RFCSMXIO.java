package com.zallerix.rfcepayment.util.io.smx;

import com.zallerix.rfcepayment.util.io.RFCIOResult;

import java.io.IOException;

/**
 * Smart card (SMX) IO: exchanges APDUs with a card applet. Result code RFC_READER_SUCCESS carries the
 * response with its status word; RFC_READER_REQERR means the card could not be reached.
 */
public interface RFCSMXIO {

	RFCIOResult selectApplet(byte[] aid);

	RFCIOResult exchange(byte[] apdu);

	RFCIOResult exchange(byte[] apdu, int offset, int len);

	boolean isCardConnected();

	byte[] getUID();

	byte getPreviousMode();

	void setMode(byte mode) throws IOException;

	void destroy();
}
