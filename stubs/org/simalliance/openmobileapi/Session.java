// Stand-in for the SIM Alliance Open Mobile API Session (device-provided, not served): a channel is opened by
// sending SELECT by AID to the card; the card sees every channel as its basic one.
package org.simalliance.openmobileapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class Session {
    private final Reader reader;
    private final List<Channel> channels = new ArrayList<Channel>();
    private boolean closed;

    Session(Reader reader) {
        this.reader = reader;
    }

    public Reader getReader() {
        return reader;
    }

    public byte[] getATR() {
        return null;
    }

    /**
     * Every call here opens a new basic channel. OMAPI returns null while the basic channel is
     * already in use.
     */
    public Channel openBasicChannel(byte[] aid) throws IOException {
        return open(aid, true);
    }

    public Channel openLogicalChannel(byte[] aid) throws IOException {
        return open(aid, false);
    }

    private Channel open(byte[] aid, boolean basic) throws IOException {
        if (closed) {
            throw new IllegalStateException("session is closed");
        }
        byte[] resp = null;
        if (aid != null && aid.length > 0) {
            byte[] select = new byte[aid.length + 6];
            select[1] = (byte) 0xA4;
            select[2] = 0x04;
            select[4] = (byte) aid.length;
            System.arraycopy(aid, 0, select, 5, aid.length);
            resp = SEService.transmit(select);
            int sw1 = resp == null || resp.length < 2 ? 0 : resp[resp.length - 2] & 0xFF;
            if (sw1 != 0x90 && sw1 != 0x61 && sw1 != 0x62 && sw1 != 0x63) {
                throw new NoSuchElementException("applet not found on the Secure Element");
            }
        }
        Channel ch = new Channel(this, basic, resp);
        channels.add(ch);
        return ch;
    }

    public boolean isClosed() {
        return closed;
    }

    public void closeChannels() {
        for (Channel ch : new ArrayList<Channel>(channels)) {
            ch.close();
        }
        channels.clear();
    }

    public void close() {
        closeChannels();
        closed = true;
    }
}
