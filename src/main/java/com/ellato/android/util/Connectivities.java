/*
 * Wraps registering and unregistering a receiver for ConnectivityManager.CONNECTIVITY_ACTION on an
 * Activity; call registerReceiver first, and unregisterReceiver with the same receiver object.
 */
package com.ellato.android.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络连接变化广播的注册与注销
 */
public class Connectivities {

    public static void registerReceiver(Activity activity, BroadcastReceiver receiver) {
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterReceiver(Activity activity, BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException for a receiver that is not registered, so
        // calling this twice or before registering does nothing.
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // 未注册
        }
    }
}
