/*
 * Growable byte array that gathers text (encoded with the platform default charset), formatted
 * strings, raw bytes and 4-byte big-endian integers, then hands out copies of ranges or of the
 * whole content. bytes is the backing store, and len counts the bytes written so far, never more
 * than bytes.length. Each constructor allocates the larger of BLOCK_SIZE and the initial length
 * and copies the initial data. Appends call growBuffer when the data would not fit. Only subBytes,
 * length and toBytes are synchronized.
 */
package cn.lanriza.foundation.util;

public final class ByteBuffer {
	private static final int BLOCK_SIZE = 2048;
	private byte[] bytes;
	private int len = 0;

	public ByteBuffer() {
		bytes = new byte[BLOCK_SIZE];
	}

	public ByteBuffer(Object obj) {
		Checker.checkNotNull(obj);
		byte[] srcBytes = String.valueOf(obj).getBytes();

		// Capacity is 2048 unless the initial content is longer, in which case it is exactly the
		// content length.
		if (srcBytes.length > BLOCK_SIZE) {
			bytes = new byte[srcBytes.length];
		} else {
			bytes = new byte[BLOCK_SIZE];
		}

		System.arraycopy(srcBytes, 0, bytes, len, srcBytes.length);
		this.len = srcBytes.length;
	}

	public ByteBuffer(String format, Object... args) {
		Checker.checkNotNull(format);
		byte[] srcBytes = String.format(format, args).getBytes();

		if (srcBytes.length > BLOCK_SIZE) {
			bytes = new byte[srcBytes.length];
		} else {
			bytes = new byte[BLOCK_SIZE];
		}

		System.arraycopy(srcBytes, 0, bytes, len, srcBytes.length);
		this.len = srcBytes.length;
	}

	public ByteBuffer(byte[] srcBytes) {
		Checker.checkNotNull(srcBytes);
		if (srcBytes.length > BLOCK_SIZE) {
			bytes = new byte[srcBytes.length];
		} else {
			bytes = new byte[BLOCK_SIZE];
		}

		System.arraycopy(srcBytes, 0, bytes, len, srcBytes.length);
		this.len = srcBytes.length;
	}

	void growBuffer(int addSize) {
		// The new size is the old capacity plus BLOCK_SIZE plus addSize, which always fits the
		// pending data; e.g. capacity 2048, len 2000, appending 100 bytes gives 4196.
		byte[] newBytes = new byte[bytes.length + BLOCK_SIZE + addSize];
		System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
		bytes = newBytes;
	}

	public ByteBuffer append(byte[] srcBytes) {
		Checker.checkNotNull(srcBytes);
		if ((len + srcBytes.length) > bytes.length) {
			growBuffer(srcBytes.length);
		}
		System.arraycopy(srcBytes, 0, bytes, len, srcBytes.length);
		len += srcBytes.length;
		return this;
	}

	public ByteBuffer append(Object obj) {
		Checker.checkNotNull(obj);

		return append(String.valueOf(obj).getBytes());
	}
	
	public ByteBuffer appendWithInteger(int value) {
		// Writes the int most significant byte first; e.g. 258 appends 00 00 01 02.
		return append(new byte[] { //
				(byte) (value >>> 24), //
				(byte) ((value >>> 16) & 0xFF), //
				(byte) ((value >>> 8) & 0xFF), //
				(byte) (value & 0xFF) //
		});
	}

	public ByteBuffer append(String format, Object... args) {
		Checker.checkNotNull(format);
		return append(String.format(format, args).getBytes());
	}

	public synchronized byte[] subBytes(int beginIndex, int endIndex) {
		// Both indexes are checked only against len, so no range can reach the unwritten capacity
		// beyond the data.
		Checker.checkArgument((beginIndex <= len) && (endIndex <= len), "out of index[beginIndex=%d, endIndex=%d]",
				beginIndex, endIndex);

		if (beginIndex == endIndex) {
			return new byte[0];
		}
		int subLen = endIndex - beginIndex;
		byte[] subBytes = new byte[subLen];
		System.arraycopy(bytes, beginIndex, subBytes, 0, subLen);
		return subBytes;
	}


	public int subInteger(int beginIndex, int endIndex) {
		byte[] srcBytes = subBytes(beginIndex, endIndex);
		// Parses the range as decimal text, not as the binary form written by appendWithInteger;
		// e.g. the bytes of "42" give 42, and non-digit content throws NumberFormatException.
		return Integer.parseInt(new String(srcBytes));
	}

	public byte[] subBytesToIndex(int endIndex) {
		return subBytes(0, endIndex);
	}

	public byte[] subBytesFromIndex(int beginIndex) {
		return subBytes(beginIndex, len);
	}

	public synchronized int length() {
		return len;
	}

	public synchronized byte[] toBytes() {
		// Returns a copy trimmed to len, so later appends do not change it.
		byte[] newBytes = new byte[len];
		System.arraycopy(bytes, 0, newBytes, 0, len);
		return newBytes;
	}
}
