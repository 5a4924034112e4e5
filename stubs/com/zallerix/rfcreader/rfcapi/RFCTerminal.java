// Stand-in for the RFCyberOne reader SDK (device driver, not served): no reader is attached here, so every
// call answers NO_READER.
package com.zallerix.rfcreader.rfcapi;

import com.zallerix.rfcreader.common.RFCDataObject;
import com.zallerix.rfcreader.common.RFCResultCode;
import com.zallerix.rfcreader.common.RFCTagUID;

import java.util.ArrayList;

public class RFCTerminal {

    public RFCResultCode waitForCard(RFCTagUID tag, int timeoutMs, RFCDataObject out, ArrayList outData) {
        return new RFCResultCode(RFCResultCode.NO_READER);
    }

    public RFCResultCode send(RFCTagUID tag, byte mode, byte[] apdu, int offset, int len, byte flags, ArrayList outData) {
        return new RFCResultCode(RFCResultCode.NO_READER);
    }
}
