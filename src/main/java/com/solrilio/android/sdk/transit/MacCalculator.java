package com.solrilio.android.sdk.transit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * PBOC MAC: data padded with 80 00.., DES-CBC with the left key half, the last block finished with 3DES
 * (ISO 9797-1 algorithm 3) when the key has 16 bytes.
 */
class MacCalculator {

	/** Checks an 8 or 16 byte DES/3DES key and returns a copy of it. */
	static byte[] createKey(byte[] key) {
		if (key == null || (key.length != 8 && key.length != 16)) {
			throw new IllegalArgumentException("MAC key must have 8 or 16 bytes");
		}
		return key.clone();
	}

	static byte[] calculate(byte[] key, byte[] data, byte[] icv, int macLen) throws Exception {
		byte[] padded = new byte[(data.length / 8 + 1) * 8];
		System.arraycopy(data, 0, padded, 0, data.length);
		padded[data.length] = (byte) 0x80;
		Cipher des = Cipher.getInstance("DES/CBC/NoPadding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"), new IvParameterSpec(icv));
		byte[] enc = des.doFinal(padded);
		byte[] mac = new byte[8];
		System.arraycopy(enc, enc.length - 8, mac, 0, 8);
		if (key.length == 16) {
			Cipher ecb = Cipher.getInstance("DES/ECB/NoPadding");
			ecb.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 8, 8, "DES"));
			mac = ecb.doFinal(mac);
			ecb.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
			mac = ecb.doFinal(mac);
		}
		byte[] out = new byte[macLen];
		System.arraycopy(mac, 0, out, 0, macLen);
		return out;
	}
}
