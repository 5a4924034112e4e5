/*
 * Sends APDUs to a contactless card through an RFCTerminal. selectApplet waits up to 5000 for a
 * card, builds a SELECT APDU from the stored applet ID and passes it to exchange, which copies the
 * terminal's reply bytes into an RFCIOResult. A terminal status of 3000 becomes result code 3100,
 * and any other status becomes 3101. The mode and destroy calls do nothing, while getUID and
 * isCardConnected throw.
 */
package com.zallerix.rfcepayment.util.io.smx;

import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcreader.common.RFCDataObject;
import com.zallerix.rfcreader.common.RFCResultCode;
import com.zallerix.rfcreader.common.RFCTagUID;
import com.zallerix.rfcreader.rfcapi.RFCTerminal;

import java.io.IOException;
import java.util.ArrayList;

public class RFCSMXIORFCyberOneImpl extends AbstractSMXIO
{
	byte[]		appletID	= null;
	RFCTagUID	tagId		= new RFCTagUID();
	RFCTerminal	term		= new RFCTerminal();

	public RFCSMXIORFCyberOneImpl()
	{
	}

	public RFCSMXIORFCyberOneImpl(byte[] appletID)
	{
		this.appletID = appletID;
	}

	@Override
	public void destroy()
	{

	}

	public void destroy(byte value)
	{
		return;
	}

	@Override
	public RFCIOResult exchange(byte[] apduBuf)
	{
		if (apduBuf == null)
		{
			// Unlike the three-argument overload, a null buffer here yields null rather than an
			// empty result.
			return null;
		}
		return exchange(apduBuf, 0, apduBuf.length);
	}

	@Override
	public RFCIOResult exchange(byte[] apduBuf, int apduOffset, int apduLen)
	{
		RFCIOResult result = new RFCIOResult();
		// Input of fewer than 5 bytes returns a result with no code or data set, without touching
		// the terminal.
		if (apduBuf == null || apduLen < 5)
		{
			return result;
		}
		ArrayList outArrayList = new ArrayList();
		RFCResultCode rc = term.send(tagId,
				(byte) 0,
				apduBuf,
				apduOffset,
				apduLen,
				(byte) 1,
				outArrayList);
		if (rc.getReturnStatus() != 3000)
		{
			System.out.println("Return code: " + rc.getReturnStatus());
			result.setResultCode(3101);
			return result;
		}
		byte resultBuf[] = new byte[outArrayList.size()];
		for (int i = 0; i < outArrayList.size(); ++i)
		{
			// Each list element is unboxed as a Byte, so the reply length equals the list size.
			resultBuf[i] = (Byte) outArrayList.get(i);
		}
		result.setResult(resultBuf);
		result.setResultCode(3100);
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
		// A null argument keeps the stored ID, so the no-argument overload reuses the
		// constructor's value.
		if (appletID != null)
		{
			this.appletID = appletID;
		}
		RFCDataObject outObject = new RFCDataObject();
		ArrayList outArrayList = new ArrayList();
		RFCResultCode rc = term.waitForCard(tagId, 5000, outObject, outArrayList);
		if (rc.getReturnStatus() != 3000)
		{
			System.out.println("Return code: " + rc.getReturnStatus());
			RFCIOResult r = new RFCIOResult();
			r.setResultCode(3101);
			return r;
		}
		byte selectAPDU[] = CommandAPDU.createSelectAPDU(this.appletID).getApdu();
		return exchange(selectAPDU, 0, selectAPDU.length);
	}

	@Override
	public void setMode(byte mode) throws IOException
	{
		return;
	}
}
