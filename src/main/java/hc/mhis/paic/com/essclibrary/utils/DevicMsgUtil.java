/*
 * Static wrappers that return the Android release string, the manufacturer and the model from
 * android.os.Build.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class DevicMsgUtil {

    //系统版本号
    public static String getSDKVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }
}
