/*
 * Detects the soft keyboard opening or closing by measuring the window's visible frame height on
 * every global layout of the activity's decor view. The first layout stores a baseline height.
 * Later layouts compare against it and call the listener only when the height changes by more than
 * 200 pixels, then move the baseline. setListener is the only entry point and builds a new
 * instance on each call.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起（根据窗口可见区域高度变化判断）
 */
public class SoftKeyBoardListener {
    private final View rootView;
    /**
     * Last accepted visible height; 0 means no layout has been measured yet.
     */
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int h = r.height();
                // The first measurement only sets the baseline, so the initial layout never fires
                // a callback.
                if (visibleHeight == 0) {
                    visibleHeight = h;
                    return;
                }
                if (listener == null || visibleHeight == h) {
                    return;
                }
                // Example: with a baseline of 1800, the frame shrinking to 1000 calls
                // keyBoardShow(800) and sets the baseline to 1000. A change of 200 px or less
                // leaves the baseline untouched.
                if (visibleHeight - h > 200) {
                    listener.keyBoardShow(visibleHeight - h);
                    visibleHeight = h;
                } else if (h - visibleHeight > 200) {
                    listener.keyBoardHide(h - visibleHeight);
                    visibleHeight = h;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // Each call registers another layout listener on the decor view, and that observer keeps
        // the instance reachable.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
