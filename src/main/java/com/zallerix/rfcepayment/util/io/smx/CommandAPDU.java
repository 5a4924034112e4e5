package com.zallerix.rfcepayment.util.io.smx;

/**
 * A command APDU.
 */
public class CommandAPDU {

	private final byte[] apdu;

	public CommandAPDU(byte[] apdu) {
		this.apdu = apdu;
	}

	/** SELECT by DF name: 00 A4 04 00 Lc AID 00 */
	public static CommandAPDU createSelectAPDU(byte[] aid) {
		byte[] apdu = new byte[aid.length + 6];
		apdu[1] = (byte) 0xA4;
		apdu[2] = 0x04;
		apdu[4] = (byte) aid.length;
		System.arraycopy(aid, 0, apdu, 5, aid.length);
		return new CommandAPDU(apdu);
	}

	public byte[] getApdu() {
		return apdu;
	}
}
