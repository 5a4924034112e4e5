/*
 * Reads this app's version name from the package manager.
 */
package com.velredor.commmon.android.util;

import android.app.Application;

/**
 * 应用信息
 */
public class AppUtils {

    public static String getAppVersionName() {
        try {
            Application app = Utils.getApp();
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // Returns an empty string, never null, both when versionName is null and on any
            // failure.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
