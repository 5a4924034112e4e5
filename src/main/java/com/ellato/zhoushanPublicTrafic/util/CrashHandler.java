/*
 * Singleton crash logger: init installs it as the process-wide default handler after remembering
 * the previous default. uncaughtException logs the throwable, writes its stack trace to a
 * timestamped file under files/crash, then hands it to that previous handler.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 崩溃日志：未捕获异常写入 files/crash/ 后交还系统处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context so that an Activity passed in is not held for the life of
        // the process.
        this.context = context.getApplicationContext();
        // Without this check a second init would store this handler as its own default, and
        // uncaughtException would call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "uncaught exception", e);
        try {
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            // Names have one-second resolution and FileWriter truncates, so two crashes within one
            // second share one file.
            String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".log";
            PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, name)));
            e.printStackTrace(pw);
            pw.close();
        } catch (Exception ignored) {
        }
        if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
    }
}
