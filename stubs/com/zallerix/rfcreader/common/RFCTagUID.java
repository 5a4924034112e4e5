// Stand-in for the RFCyberOne reader SDK (device driver, not served): the UID of the tag on the reader.
package com.zallerix.rfcreader.common;

public class RFCTagUID {
    private byte[] uid;

    public byte[] getUid() {
        return uid;
    }

    public void setUid(byte[] uid) {
        this.uid = uid;
    }
}
