// Stand-in for the RFCyberOne reader SDK (device driver, not served): data returned with a card detection.
package com.zallerix.rfcreader.common;

public class RFCDataObject {
}
