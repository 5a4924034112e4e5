/*
 * Returns the device manufacturer string from Build.MANUFACTURER.
 */
package com.velredor.commmon.android.util;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

    /** 设备厂商，如 Xiaomi */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
