package com.ellato.zhoushanPublicTrafic.util;

public class TimeUtils {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** 毫秒 转 “X分X秒” */
    public static String long2MinuteAndSecond(long millis) {
        long seconds = millis / 1000;
        return (seconds / 60) + "分" + (seconds % 60) + "秒";
    }
}
