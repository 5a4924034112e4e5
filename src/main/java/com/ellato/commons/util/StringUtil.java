/*
 * String padding helper.
 */
package com.ellato.commons.util;

public class StringUtil {

    /** 左补pad至len长度 */
    public static String leftPad(String str, int len, String pad) {
        // null counts as empty and pad is inserted whole, so leftPad("5", 3, "0") gives "005" but
        // leftPad("x", 4, "ab") gives "ababx", one longer than len; a string already len long is
        // returned unchanged.
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        while (sb.length() < len) {
            sb.insert(0, pad);
        }
        return sb.toString();
    }
}
