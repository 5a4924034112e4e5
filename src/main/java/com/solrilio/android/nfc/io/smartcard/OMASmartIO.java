package com.solrilio.android.nfc.io.smartcard;

import android.content.Context;

import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.AbstractSMXIO;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

import java.io.IOException;
import java.util.Arrays;

/**
 * Smart IO over the SIM Alliance Open Mobile API: a basic or logical channel to an applet of the SIM or eSE.
 * Once the SE service is bound the channel is opened and the listener is told. A SELECT by name sent through
 * exchange reopens the channel on that applet.
 */
public class OMASmartIO extends AbstractSMXIO implements AndroidSmartIO, SEService.CallBack {

    private final boolean logical;
    private final String seType;
    private final RFCSMXIOListener listener;
    private byte[] aid;
    private SEService service;
    private Session session;
    private Channel channel;

    /**
     * @param aid     applet to select, null for the default applet of the basic channel
     * @param logical open a logical channel instead of the basic one
     * @param seType  SMXIOFactory.SE_TYPE_SIM or SE_TYPE_ESE (default)
     */
    protected OMASmartIO(Context context, byte[] aid, boolean logical, String seType, RFCSMXIOListener listener) {
        this.aid = aid;
        this.logical = logical;
        this.seType = seType;
        this.listener = listener;
        this.service = new SEService(context, this);
    }

    @Override
    public void serviceConnected(SEService seService) {
        service = seService;
        try {
            if (!isCardConnected()) {
                open(aid);
            }
            if (listener != null) {
                listener.onRFCSMXIOConnected(this);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.exceptionCaught(e);
            }
        }
    }

    protected byte[] open(byte[] newAid) throws IOException {
        closeChannel();
        if (session == null || session.isClosed()) {
            session = selectReader().openSession();
        }
        channel = logical ? session.openLogicalChannel(newAid) : session.openBasicChannel(newAid);
        aid = newAid;
        return channel.getSelectResponse();
    }

    private Reader selectReader() throws IOException {
        Reader[] readers = service.getReaders();
        if (readers.length == 0) {
            throw new IOException("No secure element reader");
        }
        String prefix = SMXIOFactory.SE_TYPE_SIM.equalsIgnoreCase(seType) ? "SIM" : "eSE";
        for (Reader reader : readers) {
            if (reader.getName().startsWith(prefix)) {
                return reader;
            }
        }
        return readers[0];
    }

    public byte[] getSelectResponse() {
        return channel == null ? null : channel.getSelectResponse();
    }

    @Override
    public RFCIOResult selectApplet(byte[] aid) {
        try {
            return new RFCIOResult(RFCIOResult.RFC_READER_SUCCESS, open(aid));
        } catch (IOException e) {
            e.printStackTrace();
            return new RFCIOResult();
        }
    }

    @Override
    public RFCIOResult exchange(byte[] apdu) {
        if (apdu.length > 5 && apdu[1] == (byte) 0xA4 && apdu[2] == 0x04) {
            return selectApplet(Arrays.copyOfRange(apdu, 5, 5 + (apdu[4] & 0xFF)));
        }
        try {
            if (!isCardConnected()) {
                open(aid);
            }
            return new RFCIOResult(RFCIOResult.RFC_READER_SUCCESS, channel.transmit(apdu));
        } catch (IOException e) {
            e.printStackTrace();
            return new RFCIOResult();
        }
    }

    @Override
    public boolean isCardConnected() {
        return channel != null && !channel.isClosed();
    }

    @Override
    public void closeChannel() {
        if (isCardConnected()) {
            channel.close();
        }
    }

    @Override
    public void destroy() {
        closeChannel();
        if (session != null) {
            session.close();
            session = null;
        }
        if (service != null && service.isConnected()) {
            service.shutdown();
        }
    }
}
