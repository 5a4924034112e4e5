// Stand-in for the SIM Alliance Open Mobile API Reader (device-provided, not served): see SEService.
package org.simalliance.openmobileapi;

import java.io.IOException;

public class Reader {
    private final SEService service;
    private final String name;

    Reader(SEService service, String name) {
        this.service = service;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public SEService getSEService() {
        return service;
    }

    public boolean isSecureElementPresent() {
        return SEService.isCardPresent();
    }

    public Session openSession() throws IOException {
        if (!service.isConnected()) {
            throw new IllegalStateException("service not connected to system");
        }
        if (!SEService.isCardPresent()) {
            throw new IOException("Secure Element is not present");
        }
        return new Session(this);
    }

    /**
     * Does nothing in this stub, so open sessions and channels stay open. OMAPI closes every
     * session of the reader.
     */
    public void closeSessions() {
    }
}
