/*
 * Base for screens that react to network changes and to session-timeout or network errors.
 * onCreate registers MyNetChangeReceiver and onDestroy unregisters it, so the receiver lives
 * exactly as long as the activity. onResume finds the network-error view in the subclass layout
 * and makes a tap on it open system settings. Because that view is used without a null check,
 * every subclass layout needs an rl_network_error view.
 */
package com.ellato.zhoushanPublicTrafic.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.ellato.android.util.Connectivities;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.exception.ClientNetException;
import com.ellato.zhoushanPublicTrafic.exception.SessionTimeoutException;
import com.ellato.zhoushanPublicTrafic.service.MyNetChangeReceiver;
import com.ellato.zhoushanPublicTrafic.util.ToastUtil;

public class BaseActivity extends Activity {

    public View noNetworkLayout;//网络未连接时，需要显示的layout
    public boolean netAvaiable = false;//网络是否连接
    private MyNetChangeReceiver myChangeReceiver = new MyNetChangeReceiver(this);
    /**
     * Created when the activity is constructed on the main thread, so the toasts posted below run
     * on the UI thread even if the handlers are called from a worker thread.
     */
    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册网络变化的广播接收者
        Connectivities.registerReceiver(this, myChangeReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //无网络连接，显示的页面
        noNetworkLayout = findViewById(R.id.rl_network_error);
        noNetworkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (Build.VERSION.SDK_INT > 10) {
                    intent = new Intent(
                            android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName comp = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(comp);
                    intent.setAction(
                            "android.intent.action.VIEW");
                }
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销网络变化的监听
        Connectivities.unregisterReceiver(this, myChangeReceiver);
    }


    /**
     * The toast is posted through handler so it works from any thread. The method then finishes
     * this screen and starts LoginActivity with CLEAR_TOP, which removes any activities above an
     * existing LoginActivity in the task.
     */
    public void processSessionTimeoutExeption(SessionTimeoutException e){
        handler.post(new Runnable() {
            public void run() {
                ToastUtil.showToast(BaseActivity.this.getParent(), "会话超时，请重新登录。");
            }
        });
        finish();
        Intent intent = new Intent(this.getParent(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    /**
     * Unlike the timeout case, this only shows a toast, and the current screen stays open.
     */
    public void processClientNetExeption(ClientNetException e) {
        handler.post(new Runnable() {
            public void run() {
                ToastUtil.showToast(BaseActivity.this.getParent(), "网络异常，请检查网络连接。");
            }
        });
    }

}
