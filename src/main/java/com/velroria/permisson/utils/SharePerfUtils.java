/*
 * Reads and writes typed values in one private SharedPreferences file, storing objects, lists and
 * sets as JSON strings through the shared Gson. Each accessor reopens the preferences by name.
 * Writes go through apply(), so they are queued rather than committed before the method returns.
 * getPermisson and setPermisson are the model accessors bound to the PRE_INFO key.
 */
package com.velroria.permisson.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velroria.permisson.bean.PermissonData;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharePerfUtils {



    /**
     * Key holding the PermissonData JSON; the field is public and not final, so any caller can
     * reassign it.
     */
    public static String PRE_INFO = "pre_info";


    public static PermissonData getPermisson(Context context) {
        return getModel(context,PRE_INFO,PermissonData.class);
    }

    public static void setPermisson(Context context, PermissonData permissonData) {
        putModel(context,PRE_INFO,permissonData);
    }






    /**
     * Every accessor uses this same file name, so all keys share one namespace.
     */
    private static SharedPreferences getSharePrefInstance(Context context) {
        return context.getSharedPreferences("manager_pref_name", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String val) {
        getSharePrefInstance(context).edit().putString(key, val).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key yields null, which the JSON readers below pass straight to Gson.
        return getSharePrefInstance(context).getString(key, null);
    }



    public static void putBoolean(Context context, String key, boolean val) {
        getSharePrefInstance(context).edit().putBoolean(key, val).apply();
    }

    /**
     * Absent keys read as false, 0, 0f or 0L, so they cannot be told apart from stored defaults.
     */
    public static boolean getBoolean(Context context, String key) {
        return getSharePrefInstance(context).getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int val) {
        getSharePrefInstance(context).edit().putInt(key, val).apply();
    }

    public static int getInt(Context context, String key) {
        return getSharePrefInstance(context).getInt(key, 0);
    }


    public static void putFloat(Context context, String key, float val) {
        getSharePrefInstance(context).edit().putFloat(key, val).apply();
    }

    public static float getFloat(Context context, String key) {
        return getSharePrefInstance(context).getFloat(key, 0);
    }

    public static void putLong(Context context, String key, long val) {
        getSharePrefInstance(context).edit().putLong(key, val).apply();
    }

    public static long getLong(Context context, String key) {
        return getSharePrefInstance(context).getLong(key, 0);
    }








    public static <T> void putModel(Context context, String key, T data) {
        putString(context, key, GsonUtil.getInstance().getGson().toJson(data));
    }

    public static <T> T getModel(Context context, String key, Type type) {
        String value = getString(context, key);
        // Gson returns null for a null string, so an absent key gives null here. The type must
        // match what was stored.
        return GsonUtil.getInstance().getGson().fromJson(value, type);
    }

    public static <T> void putList(Context context, String key, List<T> data) {
        putString(context, key, GsonUtil.getInstance().getGson().toJson(data));
    }

    public static <T> T getList(Context context, String key, Type type) {
        String value = getString(context, key);
        // For elements to come back as T rather than Gson's default types, the caller must pass a
        // parameterized Type, such as one from a TypeToken. An absent key returns null.
        return GsonUtil.getInstance().getGson().fromJson(value, type);
    }

    public static <T> void putSet(Context context, String key, Set<T> data) {
        putString(context, key, GsonUtil.getInstance().getGson().toJson(data));
    }

    public static <T> Set<T> getSet(Context context, String key, Type type) {
        String value = getString(context, key);
        Set<T> set = GsonUtil.getInstance().getGson().fromJson(value, type);
        // Unlike getModel and getList, a missing key yields an empty HashSet instead of null.
        if (set == null) {
            set = new HashSet<>();
        }
        return set;
    }

    public static void remove(Context context, String key) {
        // A null context is ignored only here; the other accessors would throw when they
        // dereference it.
        if (context == null) {
            return;
        }
        getSharePrefInstance(context).edit().remove(key).apply();
    }



}
