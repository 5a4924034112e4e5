/*
 * Formats amounts in fen and distances in meters, and checks passwords.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumUtils {

    /** 分 转 元，保留两位小数 */
    public static String formatMoney(String fen) {
        if (TextUtils.isEmpty(fen)) return "0.00";
        try {
            // e.g. "1234" gives "12.34" and "5" gives "0.05"; text that is not a number is
            // returned unchanged.
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }

    /** 密码不能是纯数字或者纯字母 */
    public static boolean passwordCheck(String pwd) {
        // Any mix passes, including symbols alone: "abc123" and "!!" are accepted, "123456" and
        // "abcdef" are not.
        return !TextUtils.isEmpty(pwd) && !pwd.matches("\\d+") && !pwd.matches("[a-zA-Z]+");
    }

    /** 米 转 公里，保留两位小数 */
    public static String formatRange(double meters) {
        // e.g. 1234.5 m becomes 1.2345 and rounds to "1.23"; 1500 gives "1.50".
        return new BigDecimal(meters).movePointLeft(3).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatRange(String meters) {
        try {
            return formatRange(Double.parseDouble(meters));
        } catch (Exception e) {
            // Null or unparsable text gives "0.00".
            return "0.00";
        }
    }
}
