/*
 * Initializes the Umeng SDK with a null app key and push secret, channel "Umeng" and the phone
 * device type. It then routes incoming pushes to MyPushIntentService and registers the device,
 * logging the device token or the failure code.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.util.Log;

import com.ellato.zhoushanPublicTrafic.service.MyPushIntentService;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 友盟推送初始化（appkey、secret 取自 AndroidManifest 的 UMENG_APPKEY / UMENG_MESSAGE_SECRET）
 */
public class PushHelper {

    public static void init(Context context) {
        try {
            UMConfigure.init(context, null, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
            PushAgent pushAgent = PushAgent.getInstance(context);
            pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
            // Registration completes asynchronously; the callback only logs, and the token is not
            // stored.
            pushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    Log.i("PushHelper", "注册成功 deviceToken:" + deviceToken);
                }

                @Override
                public void onFailure(String code, String msg) {
                    Log.e("PushHelper", "注册失败 " + code + " " + msg);
                }
            });
        } catch (Throwable e) {
            Log.e("PushHelper", "推送初始化失败", e);
        }
    }
}
