// Stand-in for the SIM Alliance Open Mobile API Channel (device-provided, not served): APDUs go to the card
// plugged with SEService.setCard.
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Channel {
    private final Session session;
    private final boolean basic;
    private final byte[] selectResponse;
    private boolean closed;

    Channel(Session session, boolean basic, byte[] selectResponse) {
        this.session = session;
        this.basic = basic;
        this.selectResponse = selectResponse;
    }

    public Session getSession() {
        return session;
    }

    public boolean isBasicChannel() {
        return basic;
    }

    public byte[] getSelectResponse() {
        return selectResponse;
    }

    public byte[] transmit(byte[] command) throws IOException {
        if (closed) {
            throw new IllegalStateException("channel is closed");
        }
        return SEService.transmit(command);
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
