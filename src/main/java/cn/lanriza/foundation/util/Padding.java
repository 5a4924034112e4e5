/*
 * Pads byte arrays up to a multiple of a block size and strips that padding again, in four schemes
 * plus a pass-through: a four-digit length prefix followed by data and zero fill, trailing 0x00
 * bytes, a 0x80 marker followed by 0x00 bytes, and bytes holding the pad count. Each encoder pairs
 * with the decoder of the same scheme. Decoders take no block size and infer the padding from the
 * bytes alone. Each of the four padding encoders adds a whole block when the input is already
 * aligned.
 */
package cn.lanriza.foundation.util;

public final class Padding {
	private Padding() {}

	public static byte[] encodeWithLV0(byte[] data, int blockSize) {
		Checker.checkNotNull(data, "data must not be null.");
		Checker.checkArgument((blockSize > 0), "block size must be more than zero.");

		// The prefix has exactly four digits, so longer data could not be recorded.
		Checker.checkArgument((data.length <= 9999), "data length must not be more than 9999.");

		// Rounds prefix plus data up to the next block multiple: 10 data bytes with block size 8
		// give 14 + 8 - 6 = 16.
		int len = (data.length + 4) + blockSize - ((data.length + 4) % blockSize);

		// The zero fill has blockSize digits, at least the 1 to blockSize needed, and any excess
		// is cut off at len.
		return new ByteBuffer("%04d", data.length) //
				.append(data) //
				.append("%0" + blockSize + "d", 0) //
				.subBytesToIndex(len);
	}

	public static byte[] decodeWithLV0(byte[] paddingBytes) {
		ByteBuffer paddingByteBuffer = new ByteBuffer(paddingBytes);
		// Reads the four-byte prefix as the data length and returns that many bytes after it.
		return paddingByteBuffer.subBytes(4, 4 + paddingByteBuffer.subInteger(0, 4));
	}

	public static byte[] encodeWith0x00(byte[] data, int blockSize) {
		Checker.checkNotNull(data, "data must not be null.");
		Checker.checkArgument((blockSize > 0), "block size must be more than zero.");

		int len = data.length + blockSize - (data.length % blockSize);
		byte[] newData = new byte[len];
		System.arraycopy(data, 0, newData, 0, data.length);

		for (int i = len - 1; i >= data.length; i--) {
			newData[i] = (byte) 0x00;
		}

		return newData;
	}

	public static byte[] decodeWith0x00(byte[] paddingBytes) {
		int zeroCount = 0;
		// Removes every trailing 0x00, including any that ended the original data.
		for (int i = paddingBytes.length - 1; i >= 0; i--) {
			if (paddingBytes[i] == 0x00) {
				++zeroCount;
			} else {
				break;
			}
		}

		byte[] newData = new byte[paddingBytes.length - zeroCount];
		System.arraycopy(paddingBytes, 0, newData, 0, newData.length);
		return newData;
	}

	public static byte[] encodeWith0x80(byte[] data, int blockSize) {
		Checker.checkNotNull(data, "data must not be null.");
		Checker.checkArgument((blockSize > 0), "block size must be more than zero.");

		int len = data.length + blockSize - (data.length % blockSize);
		byte[] newData = new byte[len];
		System.arraycopy(data, 0, newData, 0, data.length);
		newData[data.length] = (byte) 0x80;

		for (int i = data.length + 1; i < len; i++) {
			newData[i] = (byte) 0x00;
		}

		return newData;
	}

	public static byte[] decodeWith0x80(byte[] paddingBytes) {
		// A 0x80 byte is negative in Java and never equals the int 0x80, so the scan stops at the
		// marker, and starting at 1 removes it: {1,0x80,0,0} counts 3 and returns {1}.
		int zeroCount = 1;
		for (int i = paddingBytes.length - 1; i >= 0; i--) {
			if ((paddingBytes[i] == 0x00) || //
					(paddingBytes[i] == 0x80)) {
				++zeroCount;
			} else {
				break;
			}
		}

		byte[] newData = new byte[paddingBytes.length - zeroCount];
		System.arraycopy(paddingBytes, 0, newData, 0, newData.length);
		return newData;
	}

	public static byte[] encodeWithPKCS5(byte[] data, int blockSize) {
		Checker.checkNotNull(data, "data must not be null.");
		Checker.checkArgument((blockSize > 0), "block size must be more than zero.");

		int padding = blockSize - (data.length % blockSize);
		byte[] paddingBytes = new byte[(data.length + padding)];
		System.arraycopy(data, 0, paddingBytes, 0, data.length);
		for (int i = data.length; i < paddingBytes.length; i++) {
			paddingBytes[i] = (byte) (padding & 0xFF);
		}

		return paddingBytes;
	}

	public static byte[] decodeWithPKCS5(byte[] paddingBytes) {
		// The last byte holds the pad count: 5 bytes with block size 8 end in three 0x03 bytes,
		// leaving 8 - 3 = 5.
		int len = paddingBytes[paddingBytes.length - 1];
		byte[] newData = new byte[paddingBytes.length - len];
		System.arraycopy(paddingBytes, 0, newData, 0, paddingBytes.length - len);
		return newData;
	}

	public static byte[] decodeWithNoPadding(byte[] paddingBytes) {
		return paddingBytes;
	}

	public static byte[] encodeWithNoPadding(byte[] data) {
		return data;
	}
}
