/*
 * App helpers: a one-second double-click guard, package lookups, cache size and cache clearing,
 * and ID card validation by delegation. getTotalCacheSize sums both cache directories through the
 * recursive getFolderSize and formats the total with getFormatSize. cleanApplicationData empties
 * the same directories through deleteDir, then shows the new total in the TextView.
 */
package com.ellato.zhoushanPublicTrafic.util.encypt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.util.IdcardUtils;

import java.io.File;
import java.math.BigDecimal;

public class UsualUtils {

    /**
     * Time of the last accepted click, shared by all callers and guarded by the class lock of
     * isFastDoubleClick.
     */
    private static long lastClickTime;

    /** 防止重复点击：1秒内再次点击返回 true */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not move the window: taps at 0, 600 and 1100 ms accept the first
        // and third.
        if (time - lastClickTime < 1000) return true;
        lastClickTime = time;
        return false;
    }

    /** 是否安装了该应用 */
    public static boolean isAppAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 缓存大小(内部及外部缓存目录) */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /** 清除缓存并刷新显示 */
    public static void cleanApplicationData(Context context, TextView textView) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
        if (textView != null) textView.setText(getTotalCacheSize(context));
    }

    public static boolean IDCardValidate(String idCard) {
        return IdcardUtils.validateCard(idCard);
    }

    private static long getFolderSize(File file) {
        // The null check covers getExternalCacheDir, which returns null when external storage is
        // unavailable.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) return;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteDir(child);
                // Runs after the recursive call so each directory is already empty; the cache
                // roots themselves are kept.
                child.delete();
            }
        }
    }

    private static String getFormatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int i = 0;
        // Divides by 1024 until below 1024 or at GB: 1536 bytes becomes 1.5 and prints "1.50KB";
        // under 1024 prints the raw count, such as "512B".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        if (i == 0) return size + "B";
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
