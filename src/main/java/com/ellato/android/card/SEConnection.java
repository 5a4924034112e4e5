/*
 * Wraps the Open Mobile API for one secure element reader and adds helpers for status-word checks
 * and for reading an identifier. The constructor already starts binding the SEService, and
 * serviceConnected only stores it and notifies the ICallback. The session is opened lazily by
 * openLogicalChannel or openBasicChannel through setSession. execute sends commands over the
 * current channel but turns SELECT-by-AID commands into new logical channels. close releases the
 * channel, session and reader sessions but keeps the service so later calls can reconnect, while
 * destroy also shuts the service down.
 */
package com.ellato.android.card;

import android.content.Context;

import com.ellato.android.card.exception.Sw12Exception;
import com.ellato.commons.util.ByteUtil;
import com.ellato.commons.util.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class SEConnection implements ISEInterface, org.simalliance.openmobileapi.SEService.CallBack {
	private static final String TAG = SEConnection.class.getSimpleName();
	private SEService seService = null;
	private Context context = null;
	private Session session = null;
	private Reader[] readers = null;
	private Reader reader;
	private byte[] atr = null;
	private byte[] aid = null;         //存放aid
	private byte[] selectResult = null;

	private Channel channel;

	private ICallback mCallback = null;

	private int seType = -1;

	public interface ICallback {
		void seConnected(SEConnection cardInterface_se);
	}

	/*
	 * init
	 * @param context
	 */
	public SEConnection(Context context, int seType, ICallback callback) {
		this.context = context;
		this.seType = seType;
		mCallback = callback;
		// Binding begins during construction; seConnected reports when the service is ready.
		open();
	}

	@Override
	public boolean open() {
		seService = new SEService(context, this);
		return true;
	}

	@Override
	public byte[] getAtr() {
		return atr;
	}

	@Override
	public byte[] selectByAid(byte[] aid) throws IOException {

		if (channel != null && channel.isClosed() == false) {
			channel.close();
		}

		this.aid = aid;
		selectResult = openLogicalChannel(aid);
		return selectResult;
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
		selectResult = execute(buff.array());
		return selectResult;
	}

	@Override
	public byte[] execute(byte[] command) throws IOException {
		byte[] returnBytes = null;

		// If no channel is open, one is reopened with the AID remembered by selectByAid before
		// anything is sent.
		if (channel == null || channel.isClosed()) {
			openLogicalChannel(this.aid);
		}

		// 00 A4 04 00 0B 48 61 6E 67 49 6E 47 50 59 53 50 32 31
		if (command[1] == (byte) 0xA4 && command[2] == (byte) 0x04) {
			//是选择应用的命令
			LogUtil.d(TAG, "Command is select ...");
			byte[] aid = null;
			{
				// Byte 4 is Lc, the AID length, and the AID starts at byte 5. For 00 A4 04 00 08
				// followed by eight bytes, those eight bytes become aid.
				int aidLen = command[4];
				aid = new byte[aidLen];
				System.arraycopy(command, 5, aid, 0, aidLen);
			}
			// A SELECT by AID is not transmitted. Instead the current channel is closed, a new
			// logical channel is opened for the parsed AID, and its select response is returned.
			// The parsed AID is not stored in this.aid, so a later reopen in execute still uses
			// the AID from selectByAid.
			if (aid != null && aid.length > 0) {
				closeChannel();
				returnBytes = openLogicalChannel(aid);
				return returnBytes;
			}
		}
		returnBytes = channel.transmit(command);

		LogUtil.d(TAG, "EXCUTE apdu=" + ByteUtil.bytesToHex(command));
		LogUtil.d(TAG, "RETURN data=" + ByteUtil.bytesToHex(returnBytes));

		return returnBytes;
	}

	/**
	 * Passes only when the last two bytes are the ISO 7816 success status 90 00. A null response,
	 * one shorter than two bytes, or any other status throws Sw12Exception with the response in
	 * hex.
	 */
	public boolean checkSw12(byte[] resp) throws Sw12Exception {
		if (resp == null || resp.length < 2) {
			throw new Sw12Exception("" + ByteUtil.bytesToHex(resp));
		} else {
			if (resp[resp.length - 2] != (byte) (0x90) || resp[resp.length - 1] != (byte) (0x00)) {
				throw new Sw12Exception("" + ByteUtil.bytesToHex(resp));
			}
		}

		return true;
	}

	/**
	 * Applies the same check as checkSw12, then strips the status word, so 6F 10 90 00 yields 6F
	 * 10.
	 */
	public byte[] getRespData(byte[] resp) throws Sw12Exception {
		if (resp == null || resp.length < 2) {
			throw new Sw12Exception("" + ByteUtil.bytesToHex(resp));
		} else {
			if (resp[resp.length - 2] != (byte) (0x90) || resp[resp.length - 1] != (byte) (0x00)) {
				throw new Sw12Exception("" + ByteUtil.bytesToHex(resp));
			}
		}

		return Arrays.copyOfRange(resp, 0, resp.length - 2);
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
		LogUtil.d(TAG, "--close---channel and session");
		// Each resource is released in its own try block, so a failure in one does not stop the
		// others. Each reference is nulled after a successful close, so the lazy open path
		// rebuilds it.
		if (channel != null && channel.isClosed() == false) {
			try {
				channel.close();
				channel = null;
			} catch (Exception e) {

			}
		}

		if (session != null && session.isClosed() == false) {
			try {
				session.closeChannels();
				session.close();
				session = null;
			} catch (Exception e) {

			}
		}

		// reader is kept from setSession so that its sessions can be closed here.
		if (reader != null) {
			try {
				reader.closeSessions();
				reader = null;
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void destroy() {
		if (channel != null && channel.isClosed() == false) {
			try {
				channel.close();
				channel = null;
			} catch (Exception e) {

			}
		}

		if (session != null && session.isClosed() == false) {
			try {
				session.closeChannels();
				session.close();
				session = null;
			} catch (Exception e) {

			}
		}

		// Unlike close, destroy also ends the service binding, so reconnecting needs open to
		// create a new SEService.
		if (seService != null && seService.isConnected()) {
			try {
				seService.shutdown();
				seService = null;
			} catch (Exception e) {

			}
		}

	}

	@Override
	public void serviceConnected(SEService arg0) {
		LogUtil.d(TAG, "--------serviceConnected-------" + arg0);

		seService = arg0;
		if (mCallback != null) {
			mCallback.seConnected(this);
		}
	}

	public byte[] openLogicalChannel(byte[] aid) throws java.lang.SecurityException, IOException {
		LogUtil.d(TAG, "begin openLogUtilicalChannel aid len=" + aid.length);
		LogUtil.d(TAG, "begin openLogUtilicalChannel aid =" + ByteUtil.bytesToHex(aid));
		if (session == null || session.isClosed()) {
			boolean b = setSession();
			LogUtil.d(TAG, "begin openLogUtilicalChannel session.isClosed() =" + session.isClosed());

			if (b == false) {
				LogUtil.d(TAG, "openLogUtilicalChannel setSession is false");
			}
		}

		// The new channel replaces the field without closing any earlier channel, which is why
		// selectByAid and execute close the old one first.
		channel = session.openLogicalChannel(aid);

		return channel.getSelectResponse();
	}

	public byte[] openBasicChannel(byte[] aid) throws IOException {
		LogUtil.d(TAG, "begin openBasicChannel aid len=" + aid.length);
		LogUtil.d(TAG, "begin openBasicChannel aid =" + aid);
		if (session == null || session.isClosed()) {
			boolean b = setSession();

			if (b == false) {
				LogUtil.d(TAG, "openBasicChannel setSession if false");
			}
		}

		channel = session.openBasicChannel(aid);

		return channel.getSelectResponse();
	}

	private boolean setSession() throws IOException {
		boolean ret = false;
		try {
			readers = seService.getReaders();

			if (readers.length >= 1) {
				// Defaults to the first reader; the loop then overrides it with the last reader
				// whose name matches seType. With readers SIM1, eSE1 and seType 1, eSE1 is chosen.
				reader = readers[0];
				for (int i = 0; i < readers.length; i++) {
					LogUtil.d(TAG, "readers's name: " + readers[i].getName());
					if (seType == 0 && readers[i].getName().startsWith("SIM")) {
						reader = readers[i];
					} else if (seType == 1 && readers[i].getName().startsWith("eSE")) {
						reader = readers[i];
					}

				}
				LogUtil.d(TAG, "Select Readers's name: " + reader.getName());
				session = reader.openSession();
				LogUtil.d(TAG, "openSession session isClosed: " + session.isClosed());
				if (session != null) {
					LogUtil.d(TAG, "session:success atr=" + atr);
					ret = true;
				}
			}
		} catch (IOException e) {
			if (channel != null && channel.isClosed() == false) {
				channel.close();
			}
			throw e;
		}

		return ret;
	}

	public byte[] getSeid(byte[] aid) throws IOException {

		this.selectByAid(aid);
		// Sends GET DATA (CLA 80, INS CA) with P1 P2 00 44 and Le 0F, expecting up to 15 bytes,
		// and closes the channel before parsing.
		byte[] data = this.execute(new byte[] { (byte) 0x80, (byte) 0xCA, 0x00, 0x44, 0x0F });
		closeChannel();

		// A response of two bytes or fewer holds only a status word, so there is no data to parse.
		if (data.length <= 2) {
			throw new IOException("");
		}

		// Reads the tag, length, inner tag and inner length at one byte each, then copies
		// inner-length bytes from offset 4. For an inner length of 08, the identifier is bytes 4
		// to 11.
		int cursor = 0;
		byte[] seTag = new byte[1];
		System.arraycopy(data, cursor, seTag, 0, seTag.length);
		cursor += seTag.length;

		byte[] length = new byte[1];
		System.arraycopy(data, cursor, length, 0, length.length);
		cursor += length.length;

		byte[] seidTag = new byte[1];
		System.arraycopy(data, cursor, seidTag, 0, seidTag.length);
		cursor += seidTag.length;

		byte[] seidLength = new byte[1];
		System.arraycopy(data, cursor, seidLength, 0, seidLength.length);
		cursor += seidLength.length;

		byte[] seid = new byte[seidLength[0]];
		System.arraycopy(data, cursor, seid, 0, seid.length);

		return seid;
	}

	public byte[] getSeid2(byte[] aid) throws IOException {

		this.selectByAid(aid);
		byte[] data = this.execute(new byte[] { (byte) 0x80, (byte) 0xCA, 0x00, 0x44, 0x0F });
		closeChannel();

		if (data.length <= 2) {
			throw new IOException("");
		}

		int cursor = 0;
		// Same parse as getSeid but with a two-byte outer tag, so the inner length sits at offset
		// 4 and the identifier starts at offset 5.
		byte[] seTag = new byte[2];
		System.arraycopy(data, cursor, seTag, 0, seTag.length);
		cursor += seTag.length;

		byte[] length = new byte[1];
		System.arraycopy(data, cursor, length, 0, length.length);
		cursor += length.length;

		byte[] seidTag = new byte[1];
		System.arraycopy(data, cursor, seidTag, 0, seidTag.length);
		cursor += seidTag.length;

		byte[] seidLength = new byte[1];
		System.arraycopy(data, cursor, seidLength, 0, seidLength.length);
		cursor += seidLength.length;

		byte[] seid = new byte[seidLength[0]];
		System.arraycopy(data, cursor, seid, 0, seid.length);

		return seid;
	}
}
