/*
 * Stores and reads int values in a private SharedPreferences file named after the app's package.
 * Writes use apply(), so they return before the value reaches disk, and getInt2 returns 0 for a
 * missing key.
 */
package cn.zalretro.adsuyi.adapter.toutiao.d;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }


    public static void putInt2(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }


    public static int getInt2(Context context, String key) {
        return getIntOrDefault(context, key, 0);
    }


    public static int getIntOrDefault(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

}
