/*
 * Shows short and long Toast messages through static Toast instances that are reused, so a new
 * message replaces the text of the current one instead of stacking. Most methods need init to have
 * stored a Context first, and without it they only log an error. Calls made from a thread without
 * a Looper are re-posted to the main thread. Every method except showToastCenter shares mToast,
 * while showToastCenter keeps its own centered instance.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.velredor.commmon.android.util.LogUtils;

public class ToastUtils
{

    /**
     * One Toast is reused across calls; whichever method last built or updated it sets its text,
     * duration and gravity.
     */
    private static Toast mToast;
    /**
     * A separate instance for showToastCenter, so its centered gravity is set once when it is
     * created.
     */
    private static Toast mToastIncenter;
    private static final String Tag = "ToastUtils";
    private static Context mContext;
    /**
     * Set only by init. While it is false, the guarded methods log through printLog instead of
     * showing anything.
     */
    private static boolean isInint;
    private static int longDuration = 4000;

    public static void showToast(Context context, String text)
    {
        // Not gated by isInint. The passed context is used only when the shared toast is first
        // created; later calls just update its text.
        if (mToast == null)
        {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else
        {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showToast(Context context, int resId)
    {
        if (mToast == null)
        {
            mToast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else
        {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public static void showToastCenter(Context context, String text)
    {
        if (mToastIncenter == null)
        {
            mToastIncenter = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            mToastIncenter.setGravity(Gravity.CENTER, 0, 0);
            mToastIncenter.setDuration(Toast.LENGTH_SHORT);
        } else
        {
            // Later calls change only the text; the gravity and short duration set at creation
            // stay.
            mToastIncenter.setText(text);
        }
        mToastIncenter.show();
    }

    public static void displayTextLong(Context context, String text)
    {
        showLongToast(context, text);
    }

    public static void displayTextShort(Context context, String text)
    {
        showLongToast(context, text);
    }

    public static void displayTextLong2Handler(final Context context, final String text, final Handler handler)
    {
        // The toast is shown on the thread of the given handler's Looper.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                displayTextLong(context, text);
            }
        });
    }

    /**
     * 通过传入的Handler在其线程中显示Toast
     */
    public static void displayTextShort2Handler(final Context context, final String text, final Handler handler)
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                displayTextShort(context, text);
            }
        });
    }

    /**
     * 初始化工具类, 应该在Application中被初始化哦.
     *
     * @param context 上下文
     */
    public static void init(Context context)
    {
        // Storing the context enables every isInint-gated method. An Application context stays
        // valid for the life of the process.
        mContext = context;
        isInint = true;
    }

    /**
     * 长时间显示Toast
     *
     * @param resId 显示的资源ID
     */
    public static void showLongToast(int resId)
    {
        // Reads mContext directly without checking isInint, so init must have run first or this
        // throws a NullPointerException.
        showLongToast(mContext.getResources().getString(resId));
    }

    /**
     * 长时间显示Toast
     *
     * @param text 显示的内容 如果显示多个toast，那么就会以最后一次toast的内容为准 之後的toast会覆盖之前的
     */
    public static void showLongToast(final CharSequence text)
    {


        if (isInint)
        {
            // A thread with no Looper cannot build a Toast, so the call re-posts itself to the
            // main thread and returns. The second run finds the main Looper and carries on.
            if (Looper.myLooper() == null)
            {
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showLongToast(text);
                    }
                });
                return;
            }
            if (mToast == null)
            {
                mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
            } else
            {
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.setText(text);
            }
            mToast.show();
        } else
        {
            printLog();
        }

    }


    public static void showLongToast(final Context ctx, final CharSequence text)
    {

        if (isInint)
        {
            if (Looper.myLooper() == null)
            {
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showLongToast(ctx, text);
                    }
                });
                return;
            }
            // The toast is reused only when the stored context has the same class as ctx. A call
            // from a different Activity class replaces mContext with ctx and builds a new toast.
            if (mToast != null
                    && mContext.getClass().equals(
                    ctx.getClass()))
            {
                mToast.setDuration(Toast.LENGTH_LONG);
                mToast.setText(text);
            } else
            {
                mContext = ctx;
                mToast = Toast.makeText(ctx, text, Toast.LENGTH_LONG);

            }
            // The gravity is set on the shared mToast, so it stays centered when later methods
            // reuse that instance.
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        } else
        {
            printLog();
        }
    }


    /**
     * 短时间显示Toast文字
     *
     * @param resId 显示的文字的ID
     */
    public static void showShortToast(int resId)
    {
        // Like showLongToast(int), this needs init to have set mContext first.
        showShortToast(mContext.getResources().getString(resId));
    }

    /**
     * 短时间显示Toast
     *
     * @param text 要显示的文字
     */
    public static void showShortToast(final String text)
    {


        if (isInint)
        {
            if (Looper.myLooper() == null)
            {
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showShortToast(text);
                    }
                });
                return;
            }
            if (mToast == null)
            {
                // Built with mContext from init, or from the last showLongToast(ctx, text) call
                // that replaced it.
                mToast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
            } else
            {
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setText(text);
            }
            mToast.show();
        } else
        {
            printLog();
        }


    }


    /**
     * The duration is passed straight to Toast, so it expects Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(final String text, final int duration)
    {

        if (isInint)
        {
            if (Looper.myLooper() == null)
            {
                new Handler(Looper.getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        showToast(text, duration);
                    }
                });
                return;
            }
            if (mToast == null)
            {
                mToast = Toast.makeText(mContext, text, duration);
            } else
            {
                mToast.setDuration(duration);
                mToast.setText(text);
            }
            mToast.show();
        } else
        {
            printLog();
        }
    }

    public static void canlce()
    {

        // Does nothing before init or before any shared toast exists; the centered toast is never
        // cancelled here.
        if (isInint && mToast != null)
        {
            mToast.cancel();
        }
    }

    private static void printLog()
    {
        // Every isInint-gated show method falls back to this error log under the class tag.
        LogUtils
                .e(Tag, "Toast还未初始化，请在Application中调用ToastUtils.init()"
                        + "进行初始化");
    }
}
