/*
 * Validates resident ID numbers: a 15-digit number needs only a valid date, while an 18-digit
 * number also needs a final check character that matches the one computed from its first 17
 * digits.
 */
package com.ellato.zhoushanPublicTrafic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号码校验(GB 11643-1999)：18位含校验码，或15位旧号码
 */
public class IdcardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean validateCard(String idCard) {
        if (idCard == null) return false;
        String card = idCard.trim().toUpperCase();
        if (card.matches("\\d{15}")) {
            // Digits 6–11 of a 15-digit number hold a two-digit year, which is prefixed with "19"
            // before the date check.
            return isDate("19" + card.substring(6, 12));
        }
        if (!card.matches("\\d{17}[\\dX]") || !isDate(card.substring(6, 14))) return false;
        return card.charAt(17) == getCheckCode(card.substring(0, 17));
    }

    /** 由前17位计算校验码 */
    public static char getCheckCode(String code17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weighted digit sum mod 11 picks the check character: 17 zeros give sum 0 and
            // '1'; 17 ones give sum 100, and 100 % 11 = 1 gives '0'.
            sum += (code17.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Non-lenient parsing rejects impossible days such as a 30th of February; the date
            // must also not lie in the future and must come after 18000101.
            return date.getTime() <= System.currentTimeMillis() && yyyyMMdd.compareTo("18000101") > 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
