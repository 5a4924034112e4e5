// Stand-in for the IBM JCOP tools applet API (com.ibm.jc, not served).
package com.ibm.jc;

public class JCApplet {
    private final JCard card;
    private final byte[] aid;

    public JCApplet(JCard card, byte[] aid) {
        this.card = card;
        this.aid = aid;
    }

    public JCTerminal getTerminal() {
        return card.getTerminal();
    }
}
