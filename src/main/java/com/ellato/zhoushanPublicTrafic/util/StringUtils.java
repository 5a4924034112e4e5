/*
 * Static display helpers: masking sensitive strings, converting yuan amounts to integer cents,
 * formatting dates and hiding the system bars. desensit chooses how many leading and trailing
 * characters to keep and passes them to mask.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    /**
     * 脱敏显示
     *
     * @param type 1 证件号 2 手机号 3 姓名 4 卡号
     */
    public static String desensit(String str, int type) {
        // Null or empty input returns "" here, so mask never receives a zero-length string.
        if (TextUtils.isEmpty(str)) return "";
        switch (type) {
            case 1:
                return mask(str, 4, 4);
            case 2:
                return mask(str, 3, 4);
            case 3:
                return mask(str, 0, 1);
            default:
                return mask(str, 4, 4);
        }
    }

    /**
     * Keeps head leading and tail trailing characters and stars the middle: "13812345678" with 3,4
     * gives "138****5678". When the string is no longer than head+tail, only the last character is
     * kept ("abcdefg" with 4,4 gives "******g"). One-character strings come back unchanged.
     */
    private static String mask(String str, int head, int tail) {
        int len = str.length();
        if (len <= head + tail) {
            if (len < 2) return str;
            head = 0;
            tail = 1;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, head));
        for (int i = head; i < len - tail; i++) sb.append('*');
        return sb.append(str.substring(len - tail)).toString();
    }

    /** 隐藏虚拟按键，并且全屏 */
    public static void hideBottomUIMenu(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** 元 转 分 */
    public static String yuanToFen(String yuan) {
        return String.valueOf(yuanToCent(yuan));
    }

    /** 元 转 分 */
    public static int yuanToCent(String yuan) {
        if (TextUtils.isEmpty(yuan)) return 0;
        // Strips ¥, 元 and spaces, moves the point two places and rounds half up: "12.345元" becomes
        // 1234.5, then 1235. Non-numeric text throws NumberFormatException.
        return new BigDecimal(yuan.replace("¥", "").replace("元", "").trim())
                .movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /** pattern 为 "DEFAULT" 时格式 yyyy-MM-dd */
    public static String dateToString(Date date, String pattern) {
        if (date == null) return "";
        // A new formatter is built per call, so none is shared between threads.
        return new SimpleDateFormat("DEFAULT".equals(pattern) ? "yyyy-MM-dd" : pattern).format(date);
    }

    public static String dateToString3(Date date, String pattern) {
        return dateToString(date, pattern);
    }
}
