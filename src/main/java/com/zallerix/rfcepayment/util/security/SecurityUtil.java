package com.zallerix.rfcepayment.util.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Card cryptography helpers.
 */
public class SecurityUtil {

	/**
	 * 3DES (DESede) ECB without padding: encrypts len bytes of in from inOff into out at outOff.
	 * A 16-byte key K1K2 is used as K1K2K1.
	 */
	public static void encryptDESede_ECB_NoPadding(byte[] key, byte[] in, int inOff, int len, byte[] out, int outOff)
			throws Exception {
		byte[] k = new byte[24];
		System.arraycopy(key, 0, k, 0, 16);
		System.arraycopy(key, key.length >= 24 ? 16 : 0, k, 16, 8);
		Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
		byte[] res = cipher.doFinal(in, inOff, len);
		System.arraycopy(res, 0, out, outOff, res.length);
	}
}
