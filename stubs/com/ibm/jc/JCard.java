// Stand-in for the IBM JCOP tools card API (com.ibm.jc, not served): a card on a JCTerminal, which never opens here.
package com.ibm.jc;

public class JCard {
    private final JCTerminal terminal;

    public JCard(JCTerminal terminal, String protocol, int timeout) {
        this.terminal = terminal;
    }

    public JCTerminal getTerminal() {
        return terminal;
    }

    /**
     * This is always empty; a real card returns its ATR.
     */
    public byte[] getATR() {
        return new byte[0];
    }
}
