/*
 * Talks to a secure element through the SIMalliance Open Mobile API. open only starts binding an
 * SEService. The service later calls serviceConnected, which opens a session on a chosen reader
 * and then notifies the ICallback, so commands should wait for seConnected. selectByAid opens a
 * logical channel for an AID and remembers the AID, and execute reuses that channel or reopens it
 * with the remembered AID. close drops only the channel, while destroy also closes the session and
 * shuts down the service.
 */
package com.ellato.android.card;

import android.content.Context;
import android.util.Log;

import com.ellato.android.util.LogHelper;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class CardInterface_SE implements ICardInterface, SEService.CallBack {
	private static final String TAG = CardInterface_SE.class.getSimpleName();
	private SEService seService = null;
	private Context context = null;
	private Session session = null;
	private Reader[] readers = null;
	private byte[] atr = null;
	private byte[] aid = null;
	private Channel channel;

	private ICallback mCallback = null;

	/**
	 * 0 prefers a reader whose name starts with SIM and 1 one starting with eSE; any other value
	 * keeps the first reader.
	 */
	private int seType = -1;

	public interface ICallback {
		void seConnected(CardInterface_SE cardInterface_SE);
	}

	/**
	 * init
	 * @param context
	 */
	public CardInterface_SE(Context context, int seType, ICallback callback) {
		this.context = context;
		this.seType = seType;
		mCallback = callback;
	}

	@Override
	public boolean open() {

		LogHelper.i(TAG, "--------new SEService---1----");
		// Returns true at once; the connection itself is reported later through serviceConnected.
		seService = new SEService(context, this);
		LogHelper.i(TAG, "--------new SEService---2----");

		return true;
	}

	@Override
	public byte[] getAtr() {
		return atr;
	}

	@Override
	public byte[] selectByAid(byte[] aid) throws IOException {

		// A previous channel is closed first, so each selected AID gets a fresh logical channel.
		if (channel != null && channel.isClosed() == false) {
			channel.close();
		}

		// Stored so that execute can reopen a channel to the same applet if it finds the channel
		// closed.
		this.aid = aid;

		return openLogicalChannel(aid);
	}

	@Override
	public byte[] selectByName(byte[] name) throws IOException {

		ByteBuffer buff = ByteBuffer.allocate(5 + name.length);
		// 00 A4 00 00 01 15
		buff.put((byte) 0x00) // CLA
				.put((byte) 0xa4) // INS
				.put((byte) 0x00) // P1
				.put((byte) 0x00) // P2
				.put((byte) (name.length & 0xff)) // P3
				.put(name); // data
		// Sent through execute, so it travels over the logical channel opened for the remembered
		// AID.
		return execute(buff.array());
	}

	@Override
	public byte[] execute(byte[] command) throws IOException {
		byte[] returnBytes = null;

		if (channel == null || channel.isClosed()) {
			openLogicalChannel(aid);
		}
		returnBytes = channel.transmit(command);

		LogHelper.d(TAG, "EXCUTE apdu=", command);
		LogHelper.d(TAG, "RETURN data=", returnBytes);

		return returnBytes;
	}

	public void closeChannel() {
		if (channel != null && channel.isClosed() == false) {
			try {
				channel.close();
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void close() {
		LogHelper.d(TAG, "--------SE Close-------");
		if (channel != null && channel.isClosed() == false) {
			try {
				channel.close();
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void destroy() {
		LogHelper.d(TAG, "--------Se destroy-------");

		if (channel != null && channel.isClosed() == false) {
			try {
				channel.close();
			} catch (Exception e) {

			}
		}

		if (session != null && session.isClosed() == false) {
			try {
				session.closeChannels();
				session.close();
			} catch (Exception e) {

			}
		}

		if (seService != null && seService.isConnected()) {
			try {
				seService.shutdown();
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void serviceConnected(SEService arg0) {
		LogHelper.d(TAG, "--------serviceConnected-------", arg0);

		seService = arg0;
		// A failure to open the session is only printed, and in that case the callback is not
		// called.
		try {
			setSession();

			if (mCallback != null) {
				mCallback.seConnected(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private byte[] openLogicalChannel(byte[] aid) throws IOException {
		LogHelper.d(TAG, "begin openLogicalChannel aid len=" + aid.length);
		LogHelper.d(TAG, "begin openLogicalChannel aid =", aid);
		// The session is also opened lazily here, which covers a session closed after
		// serviceConnected.
		if (session == null || session.isClosed()) {
			boolean b = setSession();

			if (b == false) {
				LogHelper.d(TAG, "openLogicalChannel setSession if false");
			}
		}

		channel = session.openLogicalChannel(aid);

		return channel.getSelectResponse();
	}

	private boolean setSession() throws IOException {
		boolean ret = false;
		try {
			readers = seService.getReaders();
			LogHelper.d(TAG, "openLogicalChannel setSession readers=", readers);

			if (readers.length >= 1) {

				Reader reader = readers[0];

				// The loop does not stop at a match, so the last matching reader wins. With
				// readers eSE1, SIM1, SIM2 and seType 0, SIM2 is used.
				for (int i = 0; i < readers.length; i++) {

					Log.d(TAG, "readers's name: " + readers[i].getName());

					if (seType == 0 && readers[i].getName().startsWith("SIM")) {
						reader = readers[i];
					} else if (seType == 1 && readers[i].getName().startsWith("eSE")) {
						reader = readers[i];
					}

				}


				Log.d(TAG, "Select Readers's name: " + reader.getName());
				session = reader.openSession();
				if (session != null) {
					LogHelper.d(TAG, "session:success atr=", atr);
					ret = true;
				}
			}
		} catch (IOException e) {
			// Any open channel is closed before the reader error is passed on to the caller.
			if (channel != null && channel.isClosed() == false) {
				channel.close();
			}

			throw e;
		}

		return ret;
	}
}
