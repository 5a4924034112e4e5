package com.zallerix.rfcepayment.util.io.smx;

import com.zallerix.rfcepayment.util.io.RFCIOResult;

/**
 * Checks SMX IO results.
 */
public class RFCSMXIOHelper {

	/** true when the card answered with 9000 or 61xx (more data available) */
	public static boolean processCardIOResult(RFCIOResult result) {
		if (result == null || result.getResultCode() != RFCIOResult.RFC_READER_SUCCESS) {
			return false;
		}
		byte[] r = result.getResult();
		if (r == null || r.length < 2) {
			return false;
		}
		int sw1 = r[r.length - 2] & 0xFF;
		return (sw1 == 0x90 && r[r.length - 1] == 0) || sw1 == 0x61;
	}
}
