/*
 * Reads the device's Android ID from Settings.Secure, which the method comment uses as the
 * terminal number.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.provider.Settings;

public class Config {

    /** 终端号：设备的 Android ID */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
