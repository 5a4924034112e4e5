package com.zallerix.rfcepayment.util.io.smx;

import com.zallerix.rfcepayment.util.io.RFCIOResult;

import java.util.List;

import javax.smartcardio.Card;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

/**
 * SMX IO over the JDK smart card API (PC/SC reader on a desktop), for tests on a PC.
 */
public class RFCSMXIOJDKImpl extends AbstractSMXIO {

	private final String readerName;
	private Card card;

	public RFCSMXIOJDKImpl() {
		this(null);
	}

	/** @param readerName name (or part of it) of the PC/SC reader, null for the first one */
	public RFCSMXIOJDKImpl(String readerName) {
		this.readerName = readerName;
	}

	private Card connect() throws Exception {
		if (card == null) {
			List<CardTerminal> terminals = TerminalFactory.getDefault().terminals().list();
			CardTerminal terminal = null;
			for (CardTerminal t : terminals) {
				if (readerName == null || t.getName().contains(readerName)) {
					terminal = t;
					break;
				}
			}
			if (terminal == null) {
				throw new IllegalStateException("no card reader " + readerName);
			}
			card = terminal.connect("*");
		}
		return card;
	}

	@Override
	public RFCIOResult exchange(byte[] apdu) {
		try {
			byte[] resp = connect().getBasicChannel().transmit(new javax.smartcardio.CommandAPDU(apdu)).getBytes();
			return new RFCIOResult(RFCIOResult.RFC_READER_SUCCESS, resp);
		} catch (Exception e) {
			e.printStackTrace();
			return new RFCIOResult();
		}
	}

	@Override
	public boolean isCardConnected() {
		try {
			return connect() != null;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public byte[] getUID() {
		return card == null ? null : card.getATR().getBytes();
	}

	@Override
	public void destroy() {
		if (card != null) {
			try {
				card.disconnect(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			card = null;
		}
	}
}
