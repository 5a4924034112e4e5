/*
 * Keeps app data in one private SharedPreferences file. Primitive values are written and read
 * there directly. Models, lists and sets are turned into JSON with the shared Gson instance and
 * stored as strings through putString and getString. The user info key is the only one whose JSON
 * also goes through AndroidDes3Util: it is encoded on write and decoded on read, so that entry
 * must always pass through putModel and getModel. The typed accessors each tie one AppVariable key
 * to one model class.
 */
package com.ellato.zhoushanPublicTrafic.util.shareperf;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.bean.FunResp;
import com.ellato.zhoushanPublicTrafic.bean.HomeDataResp;
import com.ellato.zhoushanPublicTrafic.bean.SmkMenuResp;
import com.ellato.zhoushanPublicTrafic.bean.UserBean;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.service.ServiceDataResp;
import com.ellato.zhoushanPublicTrafic.util.encypt.AndroidDes3Util;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * @content 管理sharedpreference的工具类
 */

public class SharePerfUtils {

    public static UserBean getUserBean(Context context) {
        return getModel(context, AppVariable.USER_BEAN, UserBean.class);
    }

    public static void setUserBean(Context context, UserBean userBean) {
        putModel(context, AppVariable.USER_BEAN, userBean);
    }

    public static UserInfoResp getUserInforBean(Context context) {
        return getModel(context, AppVariable.USER_INFOR_BEAN, UserInfoResp.class);
    }

    public static void setUserInforBean(Context context, UserInfoResp userInforBean) {
        putModel(context, AppVariable.USER_INFOR_BEAN, userInforBean);
    }

    /**
     * Clears by storing null models rather than removing the keys: Gson writes null as the text
     * "null", which getModel turns back into null.
     */
    public static void clearPref(Context context) {
        setUserInforBean(context, null);
        setUserBean(context, null);
    }

    public static FunResp getHomeMenu(Context context) {
        return getModel(context, AppVariable.HOME_MENU, FunResp.class);
    }

    public static void setHomeMenu(Context context, FunResp homeMenu) {
        putModel(context, AppVariable.HOME_MENU, homeMenu);
    }

    public static HomeDataResp getHomeInfor(Context context) {
        return getModel(context, AppVariable.HOME_INFOR, HomeDataResp.class);
    }

    public static void setHomeInfor(Context context, HomeDataResp homeInfor) {
        putModel(context, AppVariable.HOME_INFOR, homeInfor);
    }

    public static SmkMenuResp getSmkMenu(Context context) {
        return getModel(context, AppVariable.SMK_MENU, SmkMenuResp.class);
    }

    public static void setSmkMenu(Context context, SmkMenuResp menu) {
        putModel(context, AppVariable.SMK_MENU, menu);
    }

    public static ServiceDataResp getServiceMenu(Context context) {
        return getModel(context, AppVariable.SERVICE_MENU, ServiceDataResp.class);
    }

    public static void setServiceMenu(Context context, ServiceDataResp serviceDataResp) {
        putModel(context, AppVariable.SERVICE_MENU, serviceDataResp);
    }



    /**
     * Every accessor opens this same file name, so all keys, typed or generic, share one
     * namespace.
     */
    private static SharedPreferences getSharePrefInstance(Context context) {
        return context.getSharedPreferences("manager_pref_name", Context.MODE_PRIVATE);
    }

    //-------------------String-----------------
    public static void putString(Context context, String key, String str) {
        // apply() updates the in-memory values at once and writes to disk in the background, so an
        // immediate getString sees the new value.
        getSharePrefInstance(context).edit().putString(key, str).apply();
    }

    public static String getString(Context context, String key) {
        // Returns null for an absent key, and getModel, getList and getSet pass that null on to
        // Gson.
        return getSharePrefInstance(context).getString(key, null);
    }

    //---------Boolean-------------------
    public static void putBoolean(Context context, String key, boolean value) {
        getSharePrefInstance(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // An absent key reads as false; use the overload below when a different default is needed.
        return getSharePrefInstance(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharePrefInstance(context).getBoolean(key, defaultValue);
    }

    //-----------------int-------------------
    public static void putInt(Context context, String key, int value) {
        getSharePrefInstance(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // An absent key reads as 0, which looks the same as a stored 0; getFloat and getLong
        // behave the same way.
        return getSharePrefInstance(context).getInt(key, 0);
    }

    //-----------------float--------------
    public static void putFloat(Context context, String key, float value) {
        getSharePrefInstance(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        return getSharePrefInstance(context).getFloat(key, 0.0f);
    }

    //-----------------long--------------
    public static void putLong(Context context, String key, long value) {
        getSharePrefInstance(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getSharePrefInstance(context).getLong(key, 0);
    }

    //---------泛型----------
    public static <T> void putModel(Context context, String key, T model) {
        // TextUtils.equals compares contents, so only the user info key takes the encrypting
        // branch. Every other key stores plain JSON.
        if(TextUtils.equals(AppVariable.USER_INFOR_BEAN,key)){
            // 用户信息加密后存储
            String userInfor = GsonUtil.getInstance().getGson().toJson(model);
            String desUserInfor = AndroidDes3Util.encode(userInfor);
            putString(context, key, desUserInfor);
        }else {
            putString(context, key, GsonUtil.getInstance().getGson().toJson(model));
        }

    }

    /**
     * 获取实体类
     *
     * @param type    参数类型
     */
    public static <T> T getModel(Context context, String key, Type type) {
        // For the user info key the stored text is ciphertext, which is why it is decoded before
        // parsing. Reading that key through getString would return the ciphertext.
        String jsonStr = getString(context, key);
        if(TextUtils.equals(AppVariable.USER_INFOR_BEAN, key)){
            String str = AndroidDes3Util.decode(jsonStr);
            T t = GsonUtil.getInstance().getGson().fromJson(str,  type);
            return t;
        }
        // Gson returns null for null input, so an absent key yields null rather than an exception.
        T t = GsonUtil.getInstance().getGson().fromJson(jsonStr,  type);
        return t;
    }

    //---------list----------
    public static <T> void putList(Context context, String key, List<T> list) {
        putString(context, key, GsonUtil.getInstance().getGson().toJson(list));
    }

    /**
     * The type has to be a full generic type so that Gson builds elements of the intended class; a
     * raw List type would not give it the element class.
     */
    public static <T> T getList(Context context, String key, Type type) {
        String jsonStr = getString(context, key);
        T t = GsonUtil.getInstance().getGson().fromJson(jsonStr, type);
        return t;
    }

    //---------set----------
    public static <T> void putSet(Context context, String key, Set<T> set) {
        putString(context, key, GsonUtil.getInstance().getGson().toJson(set));
    }

    /**
     * Unlike getModel and getList, an absent key gives an empty HashSet rather than null, so
     * callers can use the result without a null check.
     */
    public static <T> Set<T> getSet(Context context, String key, Type type) {
        String jsonStr = getString(context, key);
        Set<T> set = GsonUtil.getInstance().getGson().fromJson(jsonStr, type);
        if (set == null) {
            set = new HashSet<>();
        }
        return set;
    }

    //------------------
    public static void remove(Context context, String key) {
        // A null context returns quietly here without touching storage.
        if (context == null) return;
        getSharePrefInstance(context).edit().remove(key).apply();
    }


}
