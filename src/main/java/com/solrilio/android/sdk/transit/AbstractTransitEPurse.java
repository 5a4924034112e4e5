/*
 * Each public operation first selects the applet by aid, then sends its APDUs through send. send
 * strips the status word and turns a missing or non-9000 reply into null. Failures show up as -1,
 * false, null or an empty array, and only install throws.
 */
package com.solrilio.android.sdk.transit;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.smx.CommandAPDU;
import com.solrilio.android.sdk.exception.RHGServiceException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Transit e-purse (PBOC/JT e-purse applet) driven by APDUs; subclasses give the card channel.
 * Public info is file 0x15, transaction logs are records of SFI 0x18, balance is GET BALANCE (in fen).
 */
abstract class AbstractTransitEPurse implements RHGTransitEPurse {

	private static final byte[] SW_OK = { (byte) 0x90, 0x00 };

	/** Sends one APDU, returns the response with its status word (null when the card is gone). */
	protected abstract byte[] transmit(byte[] apdu);

	/** Sends an APDU and returns its data, or null when the status word is not 9000. */
	private byte[] send(byte[] apdu) {
		byte[] resp = transmit(apdu);
		// A reply of 6A 82 fails this check and gives null; a six-byte reply ending in 90 00 gives
		// its first four bytes.
		if (resp == null || resp.length < 2 || !ByteUtil.compareByte(Arrays.copyOfRange(resp, resp.length - 2, resp.length), SW_OK)) {
			return null;
		}
		return Arrays.copyOf(resp, resp.length - 2);
	}

	private boolean select(byte[] aid) {
		return send(CommandAPDU.createSelectAPDU(aid).getApdu()) != null;
	}

	@Override
	public boolean isInstall(byte[] aid) {
		return select(aid);
	}

	@Override
	public void install(byte[] aid, TransitInfo tInfo, RHGTransitInstall stream) throws RHGServiceException {
		if (!isInstall(aid)) {
			// Nothing is loaded onto the card here; an applet that already selects simply finishes
			// the stream.
			throw new RHGServiceException("应用未安装，需通过TSM服务空中发卡");
		}
		if (stream != null) {
			stream.onFinish();
		}
	}

	@Override
	public boolean isPersonalized(byte[] aid) {
		// Personalized means the public info file reads back with 9000, and personalize only
		// reports that state.
		return readRecord(aid, (byte) 0x15) != null;
	}

	@Override
	public boolean personalize(byte[] aid, TransitInfo tInfo) {
		return isPersonalized(aid);
	}

	@Override
	public float getBalance(byte[] aid) {
		if (!select(aid)) {
			return -1;
		}
		byte[] b = send(new byte[] { (byte) 0x80, 0x5C, 0x00, 0x02, 0x04 });
		// The four data bytes form a big-endian int, so 00 00 27 10 gives 10000.
		return b == null ? -1 : ((b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF));
	}

	@Override
	public PurseInfo retrivelPurseInfo(byte[] aid) {
		byte[] f = readRecord(aid, (byte) 0x15);
		// Each byte becomes two hex characters, so hex 20..40 is bytes 10..19, and the dates at
		// hex 40..56 need bytes up to 27, which gives the 28-byte minimum.
		if (f == null || f.length < 28) {
			return null;
		}
		PurseInfo info = new PurseInfo();
		String hex = ByteUtil.byteArrayToHex(f);
		info.setIssueID(hex.substring(0, 16));
		info.setCityID(hex.substring(4, 8));
		info.setAppType(f[8]);
		info.setAppVersion(f[9]);
		info.setAppSequenceNumber(hex.substring(20, 40));
		info.setPurseID(hex.substring(20, 40));
		info.setAppBeginData(parseDate(hex.substring(40, 48)));
		info.setAppEfectData(parseDate(hex.substring(48, 56)));
		if (f.length >= 30) {
			info.setAppFCI(hex.substring(56, 60));
		}
		return info;
	}

	@Override
	public boolean verifyPin(byte[] aid, String pin) {
		if (!select(aid)) {
			return false;
		}
		if (pin.length() % 2 != 0) {
			// An odd digit count is padded with F so the digits fill whole bytes: 12345 becomes 12
			// 34 5F.
			pin = pin + "F";
		}
		byte[] p = ByteUtil.hexToByteArray(pin);
		byte[] apdu = new byte[5 + p.length];
		apdu[1] = 0x20;
		apdu[4] = (byte) p.length;
		System.arraycopy(p, 0, apdu, 5, p.length);
		return send(apdu) != null;
	}

	@Override
	public TransLog[] readTranLogs(byte[] aid) {
		List<TransLog> logs = new ArrayList<TransLog>();
		if (select(aid)) {
			for (int i = 1; i <= 10; i++) {
				// This is READ RECORD i with P2 = 0x18 << 3 | 4 = 0xC4, which addresses SFI 0x18
				// by record number and expects 0x17 = 23 bytes.
				byte[] r = send(new byte[] { 0x00, (byte) 0xB2, (byte) i, (byte) (0x18 << 3 | 4), 0x17 });
				// Stops at the first missing or short record, so at most 10 logs are returned, in
				// record order.
				if (r == null || r.length < 23) {
					break;
				}
				TransLog log = new TransLog();
				log.setLogNums(ByteUtil.byteArrayToShort(r, 0));
				log.setOverDraftLimit((r[2] & 0xFF) << 16 | (r[3] & 0xFF) << 8 | (r[4] & 0xFF));
				log.setTransAmt((r[5] & 0xFF) << 24 | (r[6] & 0xFF) << 16 | (r[7] & 0xFF) << 8 | (r[8] & 0xFF));
				log.setTransType(r[9]);
				log.setTerminalID(Arrays.copyOfRange(r, 10, 16));
				// Bytes 16..22 give a 14-character hex string, so parseDate uses the date-time
				// pattern.
				log.setTransTime(parseDate(ByteUtil.byteArrayToHex(Arrays.copyOfRange(r, 16, 23))));
				logs.add(log);
			}
		}
		return logs.toArray(new TransLog[logs.size()]);
	}

	/** Reads the binary file with short file id sfi (e.g. 0x15 public info) of the applet aid. */
	@Override
	public byte[] readRecord(byte[] aid, byte sfi) {
		if (!select(aid)) {
			return null;
		}
		// READ BINARY with bit 7 of P1 set addresses the file by short id: sfi 0x15 gives P1 0x95,
		// offset 0 and Le 0 for up to 256 bytes.
		return send(new byte[] { 0x00, (byte) 0xB0, (byte) (0x80 | sfi), 0x00, 0x00 });
	}

	private static Date parseDate(String bcd) {
		try {
			// Strings longer than 8 characters use the date-time pattern; any parse error gives
			// null rather than failing the caller.
			return new SimpleDateFormat(bcd.length() > 8 ? "yyyyMMddHHmmss" : "yyyyMMdd").parse(bcd);
		} catch (Exception e) {
			return null;
		}
	}
}
