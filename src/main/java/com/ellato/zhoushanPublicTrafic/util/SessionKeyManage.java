/*
 * Stores one hex session key per card id in a map, and uses the stored key to encrypt a password
 * with triple DES.
 */
package com.ellato.zhoushanPublicTrafic.util;

import java.util.HashMap;

//SessionKey管理类，主要包括初始化和存储
public class SessionKeyManage {
	public HashMap<String, String> sessionKeys;

	public SessionKeyManage() {
		sessionKeys = new HashMap<String, String>();
	}

	public boolean isKeyForCardExist(String cardId) {
		return sessionKeys.containsKey(cardId);
	}

	public void addNewCardKey(String cardId, String key) {
		// A key already stored for this card is replaced by the new one.
		if (sessionKeys.containsKey(cardId)) {
			sessionKeys.remove(cardId);
		}

		sessionKeys.put(cardId, key);
	}

	public String getKeyByCardId(String cardId) {
		// Stays null when no key has been stored for the card.
		String keyStr = null;
		if (sessionKeys.containsKey(cardId)) {
			keyStr = sessionKeys.get(cardId);
		}
		return keyStr;
	}

	//用16字节会话密钥扩展成24字节3DES密钥(K1K2K1)加密密码
	public String encryptPwd(String cardId, String pwd) {
		String key = getKeyByCardId(cardId);
		byte[] byteKey = StringUtil.hexStringToByteArray(key);
		byte[] byteSrc = StringUtil.hexStringToAsciiByteArray(pwd, 8);


		// The first 16 key bytes followed by the first 8 again give the 24-byte K1K2K1 layout.
		byte[] byte3DesKey = new byte[24];
		StringUtil.byteArrayCopy(byteKey, 0, byte3DesKey, 0, 16);
		StringUtil.byteArrayCopy(byteKey, 0, byte3DesKey, 16, 8);

		// Bytes 6 and 7 of the source block are cleared before it is encrypted.
		byteSrc[6] = 0;
		byteSrc[7] = 0;

		//加密
		byte[] des = ThreeDesUtil.encryptMode(byte3DesKey, byteSrc);
		return StringUtil.byteArrayToHexString(des);
	}

}
