/*
 * Gesture grid that tracks and draws the pattern itself. Touches are hit-tested against a centered
 * square grid, and each newly touched dot is appended to path in order. Lifting the finger turns
 * path into a base-36 string. In MODE_VERIFY the string is compared with answer, mismatches count
 * down tryTimes, and the verify listener hears the result. In MODE_RESET the string goes to the
 * reset listener. The drawing, red if wrong, stays until the next touch-down or resetGesture.
 */
package com.ellato.zhoushanPublicTrafic.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格：连接的点按序号（0 起，逐行）拼成字符串。
 * 设置模式（MODE_RESET）把画好的密码交给 OnLockResetListener；
 * 验证模式（MODE_VERIFY）与 setAnswer 的答案比对，错误次数用完时回调 onGestureTryTimesBoundary。
 */
public class GestureLockLayout extends View {
    public static final int MODE_RESET = 0;
    public static final int MODE_VERIFY = 1;

    private int dotCount = 3;
    private int mode = MODE_RESET;
    private String answer = "";
    /**
     * Remaining wrong attempts; decremented on each mismatch and not restored by setAnswer or
     * resetGesture.
     */
    private int tryTimes = 5;
    private boolean touchable = true;
    /**
     * Makes onDraw use the error color for the selected dots and the lines.
     */
    private boolean error;
    /**
     * Dot indexes in the order they were touched, with no duplicates.
     */
    private final List<Integer> path = new ArrayList<>();
    private float touchX, touchY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLockVerifyListener verifyListener;
    private OnLockResetListener resetListener;

    public GestureLockLayout(Context context) {
        this(context, null);
    }

    public GestureLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int count) {
        dotCount = count;
        // Clears the path because old indexes may not exist in the new grid.
        resetGesture();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setAnswer(String answer) {
        this.answer = answer == null ? "" : answer;
    }

    public void setTryTimes(int times) {
        tryTimes = times;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnLockVerifyListener(OnLockVerifyListener listener) {
        verifyListener = listener;
    }

    public void setOnLockResetListener(OnLockResetListener listener) {
        resetListener = listener;
    }

    /** 清除当前绘制 */
    public void resetGesture() {
        path.clear();
        error = false;
        invalidate();
    }

    /** 当前绘制显示为错误（红色） */
    public void showError() {
        error = true;
        invalidate();
    }

    /**
     * Each index becomes one base-36 character: 0–9 give '0'–'9' and 10 onward give 'a', 'b' and
     * so on. For example, path [0, 4, 8] gives "048".
     */
    private static String toPassword(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(Character.forDigit(id, 36));
        return sb.toString();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) dotCount;
    }

    private float cx(int id) {
        // The grid is centered along the longer side. In a 300×600 view with 3 dots, cell is 100,
        // the x offset is 0 and the y offset is 150, so dot 4 sits at (150, 300).
        return (getWidth() - cell() * dotCount) / 2 + cell() * (id % dotCount + 0.5f);
    }

    private float cy(int id) {
        return (getHeight() - cell() * dotCount) / 2 + cell() * (id / dotCount + 0.5f);
    }

    private int hit(float x, float y) {
        // The hit area is a square of half-width cell/3, wider than the drawn radius cell/5, so a
        // touch slightly outside a ring still counts.
        float r = cell() / 3;
        for (int i = 0; i < dotCount * dotCount; i++) {
            if (Math.abs(x - cx(i)) < r && Math.abs(y - cy(i)) < r) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or gridless lets the touch pass on to other views.
        if (!touchable || dotCount <= 0) return false;
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break here: a touch-down clears the last gesture and falls through, so the
                // dot under the first touch is registered at once.
                resetGesture();
            case MotionEvent.ACTION_MOVE:
                int id = hit(touchX, touchY);
                // Passing over an already chosen dot does nothing, and dots lying between two
                // chosen ones aren't added.
                if (id >= 0 && !path.contains(id)) {
                    path.add(id);
                    if (verifyListener != null) verifyListener.onGestureSelected(id);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release that touched no dot produces no result and no callback.
                if (!path.isEmpty()) finishGesture();
                break;
        }
        // Every event redraws, including moves that add no dot.
        invalidate();
        return true;
    }

    private void finishGesture() {
        String password = toPassword(path);
        if (mode == MODE_VERIFY) {
            boolean ok = password.equals(answer);
            error = !ok;
            // Example: with tryTimes at 5, the fifth wrong gesture brings it to 0, and
            // onGestureTryTimesBoundary follows onGestureFinished(false). Every later miss fires
            // it again.
            if (!ok) tryTimes--;
            if (verifyListener != null) {
                verifyListener.onGestureFinished(ok);
                if (!ok && tryTimes <= 0) verifyListener.onGestureTryTimesBoundary();
            }
        } else if (resetListener != null) {
            resetListener.onGestureFinished(password);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before layout gives the view a width, or when dotCount isn't positive.
        if (dotCount <= 0 || getWidth() == 0) return;
        int color = error ? Color.parseColor("#FF4D4F") : Color.parseColor("#338AFB");
        // Ring radius is cell/5, the inner dot radius is cell/15 and the line width is cell/20,
        // all derived from r.
        float r = cell() / 5;
        paint.setStrokeWidth(r / 4);
        for (int i = 0; i < dotCount * dotCount; i++) {
            boolean on = path.contains(i);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? color : Color.parseColor("#C1C1C1"));
            canvas.drawCircle(cx(i), cy(i), r, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx(i), cy(i), r / 3, paint);
            }
        }
        paint.setColor(color);
        // Lines join consecutive path entries and are drawn after the circles, in the current
        // state's color.
        for (int i = 1; i < path.size(); i++) {
            canvas.drawLine(cx(path.get(i - 1)), cy(path.get(i - 1)), cx(path.get(i)), cy(path.get(i)), paint);
        }
    }

    public interface OnLockVerifyListener {
        void onGestureSelected(int id);

        void onGestureFinished(boolean isMatched);

        void onGestureTryTimesBoundary();
    }

    public interface OnLockResetListener {
        /** 设置模式下画完一次，password 为点序号串 */
        void onGestureFinished(String password);
    }
}
