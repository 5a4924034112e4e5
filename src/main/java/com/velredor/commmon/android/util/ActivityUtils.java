/*
 * Keeps its own stack of live activities, with the top at the end of STACK. Lifecycle callbacks
 * maintain it once Utils has registered them. Lookups and finish operations work on a snapshot
 * from activities(). They start from the top and skip activities already finishing. An activity
 * created before registration only enters the stack when it is next resumed.
 */
package com.velredor.commmon.android.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 界面栈（栈顶在末尾）及按栈的启动、关闭
 */
public class ActivityUtils {
    /**
     * All reads and writes lock on STACK itself, because lifecycle callbacks and public methods
     * can run at different times.
     */
    private static final LinkedList<Activity> STACK = new LinkedList<>();

    /**
     * Registered by Utils.init on the Application; without that the stack stays empty.
     */
    static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Creation and resume both move the activity to the end, so the most recently resumed
            // one is on top.
            toTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            toTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removal on destroy keeps STACK from holding references to dead activities.
            synchronized (STACK) {
                STACK.remove(activity);
            }
        }
    };

    private static void toTop(Activity activity) {
        synchronized (STACK) {
            // Removing first prevents duplicates when an activity already in the stack is resumed
            // again.
            STACK.remove(activity);
            STACK.addLast(activity);
        }
    }

    private static List<Activity> activities() {
        // Calls getApp for its side effect: the first call can initialise Utils, which registers
        // the callbacks.
        Utils.getApp();
        synchronized (STACK) {
            // Returns a copy, so callers can finish activities while iterating without the
            // callbacks changing the list under them.
            return new ArrayList<>(STACK);
        }
    }

    public static Activity getTopActivity() {
        List<Activity> list = activities();
        // Scans from the top down and skips activities that are finishing, returning the highest
        // one still live, or null.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) {
                return list.get(i);
            }
        }
        return null;
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity activity : activities()) {
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void startActivity(Class<? extends Activity> clz) {
        Context context = getTopActivity();
        // Falls back to the Application when no activity is live; the Intent overload then adds
        // FLAG_ACTIVITY_NEW_TASK.
        startActivity(new Intent(context != null ? context : Utils.getApp(), clz));
    }

    public static void startActivity(Intent intent) {
        Context context = getTopActivity();
        if (context == null) {
            context = Utils.getApp();
            // Android requires NEW_TASK when an activity is started from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void finishActivity(Activity activity) {
        // Guards against calling finish again on an activity that is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** 关闭栈中该类的所有界面 */
    public static void finishActivity(Class<? extends Activity> clz) {
        for (Activity activity : activities()) {
            if (activity.getClass().equals(clz)) {
                finishActivity(activity);
            }
        }
    }

    /** 关闭到该类界面为止（isIncludeSelf 为 true 时连它一起关闭），成功找到返回 true */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> list = activities();
        // Walks from the top and finishes each activity above the first match. Example: with stack
        // [A, B, C], finishToActivity(A, false) finishes C and B, leaves A and returns true.
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity.getClass().equals(clz)) {
                if (isIncludeSelf) {
                    finishActivity(activity);
                }
                return true;
            }
            finishActivity(activity);
        }
        // When no activity of that class is found, every activity in the snapshot has already been
        // finished.
        return false;
    }

    public static void finishAllActivities() {
        List<Activity> list = activities();
        // Finishes from the top down, in the same order as the stack.
        for (int i = list.size() - 1; i >= 0; i--) {
            finishActivity(list.get(i));
        }
    }
}
