// Stand-in for the IBM JCOP tools terminal API (com.ibm.jc, not served): there is no JCOP terminal or simulator
// here, so open() fails and nothing is sent.
package com.ibm.jc;

import java.io.IOException;

public class JCTerminal {
    private final String type;
    private final String name;

    private JCTerminal(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public static JCTerminal getInstance(String type, String name) {
        return new JCTerminal(type, name);
    }

    public void open() throws IOException {
        throw new IOException("JCOP terminal " + type + " " + name + " not available");
    }

    public void close() {
    }

    public byte[] send(int cid, int cla, int ins, int p1, int p2, int le, byte[] data, int off, int len) {
        throw new IllegalStateException("JCOP terminal not open");
    }
}
