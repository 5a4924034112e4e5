/*
 * Opens this app's system details settings page and then finishes the calling screen. It also maps
 * permission name strings to Chinese display labels.
 */
package com.velroria.permisson.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class Utils {
    public static void jumpSeting(Context context) {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI );

        context.startActivity(intent);

        // The cast requires context to be an Activity. Any other Context throws ClassCastException
        // after the settings screen has already been launched.
        Activity activity = (Activity) context;
        activity.finish();
    }

    /**
     * Compares with equals on tem, so tem must be non-null. Permissions other than the eight
     * listed return null, and callers must handle a missing label.
     */
    public static String Permissions(String tem) {
        String text=null;
        if(tem.equals("android.permission.READ_PHONE_STATE")){
            text="读取设备信息权限";
        }else if(tem.equals("android.permission.WRITE_EXTERNAL_STORAGE")){
            text="存储文件权限";
        }else if(tem.equals("android.permission.READ_EXTERNAL_STORAGE")){
            text="读取文件权限";
        }else if(tem.equals("android.permission.ACCESS_COARSE_LOCATION")){
            text="网络定位权限权限";
        }else if(tem.equals("android.permission.ACCESS_FINE_LOCATION")){
            text="GPS定位权限权限";
        }else if(tem.equals("android.permission.CAMERA")){
            text="相机权限";
        }else if(tem.equals("android.permission.CALL_PHONE")){
            text="拨号权限";
        }else if(tem.equals("android.permission.READ_CONTACTS")){
            text="读取通讯录权限";
        }
        return text;
    }
}
