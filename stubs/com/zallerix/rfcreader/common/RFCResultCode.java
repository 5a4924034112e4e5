// Stand-in for the RFCyberOne reader SDK (device driver, not served): result of a reader call, 3000 = success.
package com.zallerix.rfcreader.common;

public class RFCResultCode {
    public static final int SUCCESS = 3000;
    public static final int NO_READER = 3001;

    private final int returnStatus;

    public RFCResultCode(int returnStatus) {
        this.returnStatus = returnStatus;
    }

    public int getReturnStatus() {
        return returnStatus;
    }
}
