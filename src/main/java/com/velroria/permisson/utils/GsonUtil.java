/*
 * Lazily builds one Gson on the shared GsonUtil instance and picks its configuration by Android
 * API level.
 */
package com.velroria.permisson.utils;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public class GsonUtil {
    private static volatile GsonUtil sInstance;
    private Gson mGson;

    public static GsonUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GsonUtil();
        }
        return sInstance;
    }

    public Gson getGson() {
        if (mGson == null) {
            // Above API 23 (M), fields marked final, transient or static are left out of both
            // serialization and deserialization. On 23 and below, the default Gson skips only
            // transient and static fields.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
                mGson = new GsonBuilder()
                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                        .create();
            }else {
                mGson = new Gson();
            }
        }
        return mGson;
    }
}
