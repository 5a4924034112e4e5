// Stand-in for the IBM JCOP tools info helper (com.ibm.jc, not served).
package com.ibm.jc;

public class JCInfo {
    public static String atrToString(byte[] atr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : atr) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
