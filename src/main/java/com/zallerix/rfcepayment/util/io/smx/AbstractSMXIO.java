package com.zallerix.rfcepayment.util.io.smx;

import com.zallerix.rfcepayment.util.io.RFCIOResult;

import java.io.IOException;
import java.util.Arrays;

/**
 * Base of the SMX IO implementations: select and offset exchange are built on exchange(byte[]).
 */
public abstract class AbstractSMXIO implements RFCSMXIO {

	/** AID of the RFC e-purse applet (PBOC EP/ED ADF) */
	protected static final byte[] AID_RFCEPURSE = { (byte) 0xA0, 0x00, 0x00, 0x00, 0x03, (byte) 0x86, (byte) 0x98, 0x07, 0x01 };

	@Override
	public RFCIOResult selectApplet(byte[] aid) {
		return exchange(CommandAPDU.createSelectAPDU(aid).getApdu());
	}

	@Override
	public RFCIOResult exchange(byte[] apdu, int offset, int len) {
		return exchange(Arrays.copyOfRange(apdu, offset, offset + len));
	}

	@Override
	public byte[] getUID() {
		return null;
	}

	@Override
	public byte getPreviousMode() {
		return 0;
	}

	@Override
	public void setMode(byte mode) throws IOException {
	}
}
