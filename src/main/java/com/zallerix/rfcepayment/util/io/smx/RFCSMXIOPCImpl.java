/*
 * Drives a Java Card applet through a JCTerminal reader. A constructor opens the terminal.
 * selectApplet connects a JCard, wraps it in the inner RFCApplet and sends a SELECT. exchange then
 * splits raw command APDU bytes into header, body and expected length for RFCApplet.send. The
 * terminal, card and applet fields are shared across calls, so selectApplet must succeed before
 * exchange, because rfcApplet stays null until then. release closes the terminal, and the mode and
 * query methods either do nothing, return 0 or throw.
 */
package com.zallerix.rfcepayment.util.io.smx;

import com.ibm.jc.JCApplet;
import com.ibm.jc.JCInfo;
import com.ibm.jc.JCTerminal;
import com.ibm.jc.JCard;
import com.zallerix.rfcepayment.util.io.RFCIOResult;

import java.io.IOException;

public class RFCSMXIOPCImpl extends AbstractSMXIO
{
	private JCTerminal	term		= null;
	private RFCApplet	rfcApplet	= null;
	private byte[]		appletID	= AID_RFCEPURSE;
	JCard				card		= null;

	public RFCSMXIOPCImpl() throws Exception
	{
		// Uses the default applet ID with a fixed remote reader type and name.
		this(AID_RFCEPURSE, "Remote", "127.0.0.1:8050");
	}

	public RFCSMXIOPCImpl(String readerType, String readerName) throws Exception
	{
		term = openTerminal(readerType, readerName);
		if (term == null)
		{
			return;
		}
	}

	public RFCSMXIOPCImpl(byte[] appletID, String readerType, String readerName) throws Exception
	{
		this(readerType, readerName);
		// Set only after the terminal opens, so a failed open throws before this ID is stored.
		this.appletID = appletID;
	}

	private JCard generateJCard(JCTerminal t) throws Exception
	{
		/* Generate JCard situated on a terminal */
		JCard jc = null;
		try
		{
			jc = new JCard(t, null, 3000);
		}
		catch (Exception e)
		{
			System.out.println("can't connect to card in reader: "
					+ e.getMessage());
			throw e;
		}
		try
		{
			// An ATR failure is only logged, and the card is still returned.
			JCInfo.atrToString(jc.getATR());
		}
		catch (Exception e)
		{
			System.out.println("can't get ATR: " + e.getMessage());
		}
		return jc;
	}

	private JCTerminal openTerminal(String readerType, String readerName) throws Exception
	{
		try
		{
			term = JCTerminal.getInstance(readerType, readerName);
			term.open();
		}
		catch (Exception e)
		{
			System.out.println("can't find/open/connect/reset smartcard/reader: "
					+ e.getMessage());
			throw e;
		}
		return term;
	}

	@Override
	public void destroy()
	{
		release();
	}

	public void destroy(byte value)
	{
		return;
	}

	@Override
	public RFCIOResult exchange(byte[] apduBuf)
	{
		return exchange(apduBuf, 0, apduBuf.length);
	}

	@Override
	public RFCIOResult exchange(byte[] apduBuf, int apduOffset, int apduLen)
	{

		RFCIOResult result = new RFCIOResult();
		// A null buffer or anything shorter than the 5-byte header yields an empty result without
		// any send.
		if (apduBuf == null || apduLen < 5)
		{
			return result;
		}
		byte[] resultBuf = null;
		// Exactly five bytes means there is no body, so the fifth byte is passed as the expected
		// length.
		if (apduLen == 5)
		{
			resultBuf = rfcApplet.send((int) apduBuf[apduOffset],
					(int) apduBuf[apduOffset + 1], (int) apduBuf[apduOffset + 2],
					(int) apduBuf[apduOffset + 3], (int) apduBuf[apduOffset + 4],
					(byte[]) null, 0, 0);
		}
		else
		{
			short bodyLen = (short) (apduBuf[apduOffset + 4] & 0xFF);
			// The fifth byte is the body length; for example, apduLen 10 with a body length of 4
			// gives 10 > 9, so le is the byte at apduOffset + 9, while apduLen 9 gives le 0.
			int le = (apduLen > 5 + bodyLen) ? (apduBuf[apduOffset + 5 + bodyLen] & 0xFF) : 0;

			resultBuf = rfcApplet.send((int) apduBuf[apduOffset],
					(int) apduBuf[apduOffset + 1], (int) apduBuf[apduOffset + 2],
					(int) apduBuf[apduOffset + 3], le, (byte[]) apduBuf,
					apduOffset + 5, (int) bodyLen);
		}
		// Code 3100 is set whenever send returns, whatever the response holds.
		result.setResultCode(3100);
		result.setResult(resultBuf);
		return result;
	}

	@Override
	public byte getPreviousMode()
	{
		return 0;
	}

	@Override
	public byte[] getUID()
	{
		throw new RuntimeException("not implemented");
	}

	@Override
	public boolean isCardConnected()
	{
		throw new RuntimeException("Not implement");
	}

	public void release()
	{
		if (term != null)
		{
			term.close();
			// Nulling the field makes repeated release calls do nothing.
			term = null;
		}
	}

	public void restoreMode() throws IOException
	{
		return;
	}

	public RFCIOResult selectApplet()
	{
		return selectApplet(this.appletID);
	}

	@Override
	public RFCIOResult selectApplet(byte[] appletID)
	{

		try
		{
			// A fresh JCard is made on each select; if that fails, rfcApplet keeps its old value
			// and code 3101 is returned.
			card = generateJCard(term);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			RFCIOResult r = new RFCIOResult();
			r.setResultCode(3101);
			return r;
		}
		this.appletID = appletID;
		rfcApplet = new RFCApplet(card, appletID);
		byte[] selectAPDU = CommandAPDU.createSelectAPDU(appletID).getApdu();
		return exchange(selectAPDU, 0, selectAPDU.length);
	}

	@Override
	public void setMode(byte mode) throws IOException
	{
		return;
	}
	
	class RFCApplet extends JCApplet
	{
		RFCApplet(JCard card, byte[] aid)
		{
			super(card, aid);
		}
		
		private byte[] send(int cid, int cla, int ins, int p1, int p2, int le, byte[] data, int off, int len)
		{
			return getTerminal().send(cid, cla, ins, p1, p2, le, data, off, len);
		}

		/**
		 * Fixes the leading cid argument at 0.
		 */
		public byte[] send(int cla, int ins, int p1, int p2, int le, byte[] data, int off, int len)
		{
			return send(0, cla, ins, p1, p2, le, data, off, len);
		}

		public byte[] send(int cla, int ins, int p1, int le, byte[] data, int off, int len)
		{
			return send(0, 0, cla, ins, p1, le, data, off, len);
		}
	}
}
