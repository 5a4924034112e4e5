/*
 * Progress dialog watched by a background thread that each show starts. Every 200 ms the thread
 * checks for finish, except or the step limit. The first of these, or a user cancel, goes through
 * report, which marks the run stopped, optionally messages the Handler, and closes the dialog on
 * the main thread. Any dismiss also sets stopped, which ends the thread without a report.
 */
package com.ellato.zhoushanPublicTrafic.widgets;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.ellato.zhoushanPublicTrafic.util.Constant;
import com.ellato.zhoushanPublicTrafic.util.MessageHandlerUtil;

/**
 * 带超时监控的进度框：
 * setFinish(true) 后向Handler报告成功(0)，setExcept(true) 后报告异常(255)，
 * 超过最大步数(每步200ms)报告超时(254)，用户取消报告253；不需要报告时只关闭进度框。
 */
public class MyProgressDialog extends ProgressDialog {
    private static final int STEP_MILLIS = 200;

    private final Handler mHandler;
    /**
     * Volatile because the watcher thread reads these flags while other threads write them.
     */
    private volatile boolean finish, except, needReport = true, stopped;
    /**
     * The default of 300 steps × 200 ms gives a 60-second timeout; the value is read on each step,
     * so it can be changed while running.
     */
    private volatile int maxSteps = 300;

    public MyProgressDialog(Context context, String title, String message, int style, Handler handler) {
        super(context);
        mHandler = handler;
        if (title != null && title.length() > 0) {
            setTitle(title);
        }
        setMessage(message);
        setProgressStyle(style);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                report(Constant.HANDLER_MSG_TYPE_CANCELD, "操作已取消");
            }
        });
    }

    @Override
    public void show() {
        // Flags from the previous run are cleared so that an old finish isn't reported again.
        finish = false;
        except = false;
        super.show();
        // Reset after super.show, because a stopped flag left true would end the new thread
        // immediately.
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // step advances only after a sleep, and finish and except are checked before the
                // limit, so they win over a timeout on the same step.
                for (int step = 0; !stopped; step++) {
                    if (finish) {
                        report(Constant.HANDLER_MSG_TYPE_SUCCESS, null);
                    } else if (except) {
                        report(Constant.HANDLER_MSG_TYPE_EXCEPTION, "发生异常！");
                    } else if (step >= maxSteps) {
                        report(Constant.HANDLER_MSG_TYPE_TIMEOUT, "连接超时！");
                    } else {
                        try {
                            Thread.sleep(STEP_MILLIS);
                        } catch (InterruptedException e) {
                            // Interruption ends the watcher silently, with no report.
                            return;
                        }
                    }
                }
            }
        }, "MyProgressDialog").start();
    }

    private void report(int what, Object obj) {
        // The first caller wins; later reports from the thread or the cancel listener are dropped.
        if (stopped) {
            return;
        }
        stopped = true;
        if (needReport && mHandler != null) {
            MessageHandlerUtil.sendMessage(mHandler, obj, what);
        }
        // Closing is posted to the main looper because report usually runs on the watcher thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismss();
            }
        });
    }

    /** 安全地关闭进度框 */
    public void dismss() {
        stopped = true;
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismiss through dismss, so stopped is set and the watcher ends.
        dismss();
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setExcept(boolean except) {
        this.except = except;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    public void setMaxSteps(int maxSteps) {
        this.maxSteps = maxSteps;
    }

    /** 结束且不再向Handler报告，并关闭进度框 */
    public void setFinishAndNoNeedReport() {
        // needReport is cleared first, so a watcher that sees finish before stopped still sends
        // nothing.
        needReport = false;
        finish = true;
        dismss();
    }
}
