/*
 * Broadcast receiver tied to one activity at construction. On each broadcast it reads the active
 * network from ConnectivityManager. When the activity is a BaseActivity, it stores the connected
 * state in netAvaiable and shows noNetworkLayout while offline or hides it while online.
 */
package com.ellato.zhoushanPublicTrafic.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.ellato.zhoushanPublicTrafic.activity.BaseActivity;

/**
 * 网络变化广播接收者：更新页面的网络状态，无网络时显示提示布局
 */
public class MyNetChangeReceiver extends BroadcastReceiver {
    private final Activity mActivity;

    public MyNetChangeReceiver(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        // Activities that are not a BaseActivity get no update, so the broadcast has no effect for
        // them.
        if (mActivity instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) mActivity;
            base.netAvaiable = available;
            // The layout is optional; only the flag is updated when it is null.
            if (base.noNetworkLayout != null) {
                base.noNetworkLayout.setVisibility(available ? View.GONE : View.VISIBLE);
            }
        }
    }
}
