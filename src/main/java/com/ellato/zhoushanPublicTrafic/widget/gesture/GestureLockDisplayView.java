/*
 * Small read-only preview of a gesture pattern. It draws a dotCount × dotCount grid of circles and
 * fills those whose index appears in the answer string. Indexes run row by row from 0 and are
 * matched as base-36 characters, the same encoding GestureLockLayout uses for its password.
 */
package com.ellato.zhoushanPublicTrafic.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码缩略图：小九宫格，已选中的点填充显示
 */
public class GestureLockDisplayView extends View {
    private int dotCount = 3;
    private String answer = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLockDisplayView(Context context) {
        this(context, null);
    }

    public GestureLockDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int count) {
        dotCount = count;
        invalidate();
    }

    /** 显示的手势（点序号串），null 或空则全部未选中 */
    public void setAnswer(String answer) {
        this.answer = answer == null ? "" : answer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cell size comes from the shorter side, so the grid is square and anchored top-left with
        // no centering.
        float cell = Math.min(getWidth(), getHeight()) / (float) dotCount;
        for (int i = 0; i < dotCount * dotCount; i++) {
            // Example: answer "048" on 3 dots fills the diagonal from top-left to bottom-right; on
            // a 4×4 grid, index 10 matches 'a'.
            boolean on = answer.indexOf(Character.forDigit(i, 36)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? Color.parseColor("#338AFB") : Color.parseColor("#C1C1C1"));
            // Radius is cell/4: a 90 px view with 3 dots has 30 px cells and circles of radius 7.5
            // centered at 15, 45 and 75 on each axis.
            canvas.drawCircle(cell * (i % dotCount + 0.5f), cell * (i / dotCount + 0.5f), cell / 4, paint);
        }
    }
}
