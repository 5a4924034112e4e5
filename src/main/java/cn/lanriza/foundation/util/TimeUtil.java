/*
 * Produces an 8-byte big-endian copy of System.nanoTime, most significant byte first.
 */
package cn.lanriza.foundation.util;

public class TimeUtil {
	/**
	 * 以8字节大端形式返回System.nanoTime()
	 */
	public static byte[] byteArrayFromOfSystemTime() {
		// nanoTime counts from an arbitrary origin, so these bytes order events within one process
		// run rather than giving wall-clock time.
		long systemNanoTime = System.nanoTime();
		return new byte[] {
				(byte) (systemNanoTime >>> 56),
				(byte) (systemNanoTime >> 48),
				(byte) (systemNanoTime >> 40),
				(byte) (systemNanoTime >> 32),
				(byte) (systemNanoTime >> 24),
				(byte) (systemNanoTime >> 16),
				(byte) (systemNanoTime >> 8),
				(byte) (systemNanoTime >> 0) 
		};
	}
}
