/*
 * Reads and writes values in the private "zhoushanPublicTrafic" preferences file. saveValue picks
 * the typed putter from the value's runtime class, and findValue returns a stored value only when
 * it fits the default's class.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧版本的SharedPreferences存取
 */
public class MySharedPreferences {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("zhoushanPublicTrafic", Context.MODE_PRIVATE);
    }

    public static void saveValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // null removes the key; types without a typed putter, such as Double or String, are stored
        // via toString().
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply() writes to disk asynchronously, but later reads see the new value at once.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T findValue(Context context, String key, T defValue) {
        Object value = sp(context).getAll().get(key);
        // A type mismatch yields the default: a stored Integer 5 read with defValue 0L returns 0L.
        // With a null default, any stored value is returned unchecked.
        if (value == null || (defValue != null && !defValue.getClass().isInstance(value))) {
            return defValue;
        }
        return (T) value;
    }

    public static void putFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        // A missing key reads as 0f.
        return sp(context).getFloat(key, 0f);
    }
}
