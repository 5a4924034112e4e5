/*
 * Wraps an Android IsoDep tag as an ICardInterface. open connects the tag, and the two select
 * methods build an ISO 7816-4 SELECT APDU and pass it to execute. execute sends bytes with
 * transceive and logs the command and the response. Callers open first and then send commands;
 * close and destroy both just close the tag.
 */
package com.ellato.android.card;

import android.nfc.tech.IsoDep;

import com.ellato.android.util.LogHelper;

import java.io.IOException;
import java.nio.ByteBuffer;

public class CardInterface_NFC_ISO implements ICardInterface {

	public IsoDep isoTag;
	public static final String TAG = CardInterface_NFC_ISO.class.getSimpleName();

	/**
	 * init
	 * @param isoTag
	 */
	public CardInterface_NFC_ISO(IsoDep isoTag) {
		this.isoTag = isoTag;
	}

	@Override
	public boolean open() {
		boolean ret = true;
		try {
			
			// An IOException here is printed and turned into a false return rather than thrown.
			isoTag.connect();
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}

		return ret;
	}

	@Override
	public byte[] selectByAid(byte[] aid) throws IOException {

		// The command is five header bytes plus the data, so an 8-byte AID needs 13 bytes: 00 A4
		// 04 00 08 followed by the AID. P3 keeps only the low 8 bits of the length.
		ByteBuffer buff = ByteBuffer.allocate(5 + aid.length);
		buff.put((byte) 0x00) // CLA
				.put((byte) 0xa4) // INS
				.put((byte) 0x04) // P1
				.put((byte) 0x00) // P2
				.put((byte) (aid.length & 0xff)) // P3
				.put(aid); // data
				
		return execute(buff.array());

	}

	@Override
	public byte[] selectByName(byte[] name) throws IOException {

		ByteBuffer buff = ByteBuffer.allocate(5 + name.length);
		buff.put((byte) 0x00) // CLA
				.put((byte) 0xa4) // INS
				.put((byte) 0x00) // P1
				.put((byte) 0x00) // P2
				.put((byte) (name.length & 0xff)) // P3
				.put(name); // data

		return execute(buff.array());
	}

	@Override
	public byte[] getAtr() {
		return null;
	}

	@Override
	public byte[] execute(byte[] command) throws IOException {

		byte[] result = null;

		result = isoTag.transceive(command);
		LogHelper.d(TAG, "", command);
		LogHelper.d(TAG, "RESP DATA=", result);
		return result;
	}

	@Override
	public void close() {
		try {
			LogHelper.d(TAG, "======== isoTag.close() ========");
			isoTag.close();
		} catch (IOException e) {

		}
	}
	
	@Override
	public void destroy() {
		try {
			LogHelper.d(TAG, "======== isoTag destroy ========");
			isoTag.close();
		} catch (IOException e) {

		}
	}

}
