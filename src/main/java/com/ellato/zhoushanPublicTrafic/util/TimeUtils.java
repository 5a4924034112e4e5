package com.ellato.zhoushanPublicTrafic.util;

public class TimeUtils {

    /** 当前时间，单位秒（手势锁定按秒计：lockCount * 60） */
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** 毫秒 转 “X分X秒” */
    public static String long2MinuteAndSecond(long millis) {
        long seconds = millis / 1000;
        return (seconds / 60) + "分" + (seconds % 60) + "秒";
    }
}
