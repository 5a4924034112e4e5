/*
 * Converts a yuan amount string to fen by delegating to StringUtils.yuanToFen.
 */
package com.ellato.zhoushanPublicTrafic.util;

public class AmountUtil {

    /** 元 转 分 */
    public static String changeY2F(String yuan) {
        return StringUtils.yuanToFen(yuan);
    }
}
