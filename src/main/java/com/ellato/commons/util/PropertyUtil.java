/*
 * Reads string settings from one shared static ResourceBundle: the "application" bundle at first,
 * or whichever bundle initBundle last named. The static getters never throw. They return "" for a
 * missing key, 0 for a value that is not an integer, and false for anything but "true".
 */
package com.ellato.commons.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class PropertyUtil {
    /**
     * Loaded when the class is initialized, so a missing "application" bundle makes getBundle
     * throw MissingResourceException and the class fails to load.
     */
    private static ResourceBundle rb = ResourceBundle.getBundle("application");

    private PropertyUtil() {
    }

    /**
     * 初始化资源文件
     *
     * @param propertyName
     */
    public static void initBundle(String propertyName) {
        // Replaces the bundle for every later call in the program, not just for the caller.
        rb = ResourceBundle.getBundle(propertyName, Locale.getDefault());
    }

    /**
     * 根据key获取Property
     *
     * @param key
     * @return
     */
    public static String getProperty(String key) {
        String value = "";

        try {
            value = rb.getString(key);

            if (value == null) {
                value = "";
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 根据key获取StringArray
     *
     * @param key
     * @return
     */
    public String[] getStringArray(String key) {
        // Unlike the static getters, this catches nothing, so a missing key throws.
        return rb.getStringArray(key);
    }

    /**
     * 根据key获取String
     *
     * @param key
     * @return
     */
    public static String getString(String key) {
        String value = "";

        try {
            value = rb.getString(key);

            if (value == null) {
                value = "";
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * 根据key获取int
     *
     * @param key
     * @return
     */
    public static int getInt(String key) {
        int intValue = 0;

        try {
            // An unparseable value makes parseInt throw and yields 0, for example "" from a
            // missing key or " 42" with spaces.
            intValue = Integer.parseInt(getString(key));
        } catch (Exception e) {
        }
        return intValue;
    }

    /**
     * 根据key获取boolean
     *
     * @param key
     * @return
     */
    public static boolean getBoolean(String key) {
        boolean value = false;

        try {
            // parseBoolean is true only for "true" in any letter case, so "yes" or "1" give false.
            value = Boolean.parseBoolean(getString(key));
        } catch (Exception e) {

        }
        return value;
    }

}
