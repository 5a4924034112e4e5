/*
 * Caches one RFCSMXIOJDKImpl lazily; after the first call either method returns it, ignoring later
 * string arguments.
 */
package com.zallerix.rfcepayment.util.io.smx;

public class SMXIOFactory
{

	private static RFCSMXIO				jdksmx		= null;

	public static RFCSMXIO createJDKSMXIO() {
		if (jdksmx == null) {
			jdksmx = new RFCSMXIOJDKImpl();
		}
		return jdksmx;
	}

	public static RFCSMXIO createJDKSMXIO(String s) {
		if (jdksmx == null) {
			jdksmx = new RFCSMXIOJDKImpl(s);
		}
		return jdksmx;
	}
}
