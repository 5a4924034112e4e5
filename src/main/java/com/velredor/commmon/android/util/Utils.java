/*
 * Holds the process Application and registers ActivityUtils.CALLBACKS on it, which is how the
 * activity stack gets filled. getApp initialises lazily through ActivityThread.currentApplication
 * when init was never called. If that lookup fails, getApp returns null.
 */
package com.velredor.commmon.android.util;

import android.app.Application;
import android.content.Context;

/**
 * 工具类的初始化：记下 Application，并登记界面生命周期回调以维护界面栈
 */
public class Utils {
    private static Application app;

    public static synchronized void init(Context context) {
        // Returns early for the Application already stored, so the callbacks are not registered
        // twice.
        if (context == null || app == context.getApplicationContext()) {
            return;
        }
        // 新的 Application（如宿主重建进程）也登记界面栈回调
        app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(ActivityUtils.CALLBACKS);
    }

    /** 未初始化时取当前进程的 Application */
    public static Application getApp() {
        if (app == null) {
            try {
                // Reflection failures are swallowed, so app may stay null and callers must allow
                // for that.
                init((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception ignored) {
            }
        }
        return app;
    }
}
