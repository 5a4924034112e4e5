/*
 * Returns whole hours elapsed since a millisecond timestamp, truncated, so 90 minutes ago yields 1
 * and future times give zero or negative.
 */
package com.velroria.permisson.utils;

public class TimeUtils {

    public static long getDistanceTime(long time) {

        long difference = System.currentTimeMillis() - time ;

        long hour = difference / ((1000 * 60 * 60 )) ;

        return hour ;
    }
}
